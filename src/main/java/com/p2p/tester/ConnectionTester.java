/*
 * Runs a repeated P2P connection test against one device on a background thread and reports each
 * round and a final summary through updateLog and the handler. checkDID validates the wakeup key
 * and the wakeup server IPs, then defers to the base check. startTester maps the mode to a connect
 * code and decides whether to connect with a server string built by getServerString. It then
 * initializes the SDK, and in each round optionally queries the wakeup servers, connects, echoes
 * one byte, closes the session and waits. The worker and stopTester share isTesterRun,
 * isReadWriteDate, mSession and mWakeupQuery, which is how stopTester interrupts a running test.
 */
package com.p2p.tester;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.p2p.Model.DIDModel;
import com.p2p.Model.SessionModel;
import com.p2p.Model.WakeupQuery;
import com.p2p.P2PSDK;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.P2PLogUtil;
import com.p2p.utils.P2PUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionTester extends BaseTester
{
    /**
     * Whenever the mapped connect code lies in 0x7A..0x7E, this value overwrites the model's
     * timeout_0x7x, so getServerString then writes 15 into the JSON.
     */
    final static int Default_0x7X_Timeout = 15; // 缺省的 0x7X_Timeout (秒)

    /**
     * Shared by the worker thread and stopTester, which sets its stopQuery flag. Its lastLoginMap
     * is read after each query, keyed by server IP.
     */
    private final WakeupQuery mWakeupQuery = new WakeupQuery();

    public ConnectionTester(Context c, Handler h)
    {
        super(c, h);
    }

    /**
     * Empty fields are skipped, so only filled-in values are checked: the wakeup key must be
     * exactly 16 characters and each of ip1..ip3 must pass P2PUtil.ipCheck. The first failure
     * shows a message and returns false before the base class check runs.
     */
    @Override
    public boolean checkDID(DIDModel didModel)
    {
        // 检查WakeupKey长度
        if ( !TextUtils.isEmpty(didModel.wakeupKey) &&
                didModel.wakeupKey.length() != 16 )
        {
            showInfo("WakeupKey 长度错误！");
            return false;
        }

        // 检查IP是否合法
        if ( !TextUtils.isEmpty(didModel.ip1) && !P2PUtil.ipCheck(didModel.ip1) )
        {
            showInfo("请填写正确的 IP 地址！");
            return false;
        }
        if ( !TextUtils.isEmpty(didModel.ip2) && !P2PUtil.ipCheck(didModel.ip2) )
        {
            showInfo("请填写正确的 IP 地址！");
            return false;
        }
        if ( !TextUtils.isEmpty(didModel.ip3) && !P2PUtil.ipCheck(didModel.ip3) )
        {
            showInfo("请填写正确的 IP 地址！");
            return false;
        }

        return super.checkDID(didModel);
    }

    /**
     * Returns the raw initString when the SDK lacks the 0x7X_Timeout feature. Otherwise it wraps
     * the string in a JSON object with keys InitString and 0x7X_Timeout, plus WakeupInfo when that
     * is supported and differs from the empty string. A JSONException yields an empty string
     * instead.
     */
    public String getServerString(DIDModel didModel)
    {
        // 旧的初始化字串方式
        String serverString = didModel.initString;

        // 判断SDK是否支持服务器新的初始化方式
        if ( P2PSDK.AVAILABLE_0x7X_Timeout )
        {
            // JSON 格式的初始化字符串
            JSONObject object = new JSONObject();
            try
            {
                // 增加initString 字段
                object.put("InitString", didModel.initString);

                // 配置 0x7X_Timeout 字段
                object.put("0x7X_Timeout", didModel.timeout_0x7x);

                // 配置wakeupInfo字段
                if ( !"".equals(didModel.wakeupInfo)  && P2PSDK.AVAILABLE_WAKEUP_INFO )
                {
                    object.put("WakeupInfo", didModel.wakeupInfo);
                }

                serverString = object.toString().trim();
            }
            catch (JSONException e)
            {
                P2PLogUtil.e("getInitString error: " + e.getMessage());
                serverString = "";
            }
        }

        return serverString;
    }


    /**
     * Returns at once, because all work runs on a new thread, so results reach the screen only
     * through updateLog and handler messages. The model itself is changed (timeout_0x7x) and
     * passed to the SDK before initialization.
     */
    @Override
    public void startTester(final DIDModel model)
    {
        P2PLogUtil.d("startTester...");

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                P2PLogUtil.d("didModel:"+model.toString());
                // Both flags are raised before any SDK call. The round loop, the post-wakeup check
                // and the sliced sleep all poll isTesterRun, which stopTester clears.
                isTesterRun = true;
                mP2PSDK.mIsConnectionTesterRun = true;

                boolean isByServer = false; // 是否通过初始化服务器字符串
                String serverString = model.initString;
                int connect_count = model.repeat;
                int successCount = 0;       // 成功的次数
                long totalTime = 0;         // 连接的总时间(毫秒)
                long maxTime = 0;           // 最大连接时间(毫秒)
                long minTime = 0;           // 最小连接时间(毫秒)
                long lanCount = 0;          // 局域网连接次数
                long p2pCount = 0;          // P2P连接次数
                long relayCount = 0;        // RLY连接次数
                long otherCount = 0;        // 其它连接次数
                long time_current;          // 当前所用的时间
                // Stays 0 for mode 7 and for any other unmapped mode below 8000. Mode 7 skips the
                // connect loop and the summary entirely.
                byte bEnableLanSearch = 0;
                // 根据连接模式设置 bEnableLanSearch
                switch (model.mode)
                {
                    case 0: // 0x7A
                        bEnableLanSearch = 0x7A;
                        break;
                    case 1: // 0x7B
                        bEnableLanSearch = 0x7B;
                        break;
                    case 2: // 0x1E
                        bEnableLanSearch = 0x1E;
                        break;
                    case 3: // 0x5E
                        bEnableLanSearch = 0x5E;
                        break;
                    case 4: // 0x21
                        bEnableLanSearch = 0x21;
                        break;
                    case 5: // 0x7C
                        bEnableLanSearch = 0x7C;
                        break;
                    case 6: // 0x79
                        bEnableLanSearch = 0x79;
                        break;
                    default:
                        // Modes from 8000 upward carry a raw code as an offset. For example, 8127
                        // gives 0x7F, the online-status query handled below, while 8128 wraps to
                        // -128 through the byte cast.
                        if (model.mode >= 8000)
                        {
                            bEnableLanSearch = (byte) (model.mode - 8000);
                        }
                        break;
                }

                P2PLogUtil.d("bEnableLanSearch: "+bEnableLanSearch);
                // 根据连接模式, 判断使用什么方式连接
                if ( bEnableLanSearch > 0x79 && bEnableLanSearch < 0x7F )
                {
                    // 使用新版本的连接方式
                    isByServer = true;

                    // 设置0x7x命令超时时间
                    model.timeout_0x7x = Default_0x7X_Timeout;
                }

                // A 16-character wakeupInfo also selects the by-server path, whatever the mode.
                if ( model.wakeupInfo != null && model.wakeupInfo.length() == 16 )
                {
                    isByServer = true;
                }

                if ( isByServer )
                {
                    // Built before SDK initialization, so it includes the timeout just set. If
                    // initialization later returns -2 and switches to by-server, this string is
                    // not rebuilt and stays the raw initString unless a condition above already
                    // applied.
                    serverString = getServerString(model);
                }

                // 读取唤醒服务器IP
                List<String> ips = new ArrayList<>();
                // Wakeup servers are collected only when a wakeup key exists. There are at most
                // three, in ip1 to ip3 order, and serverLastLogins below follows the same order.
                if ( !TextUtils.isEmpty(model.wakeupKey) )
                {
                    if ( !TextUtils.isEmpty(model.ip1) )
                    {
                        ips.add(model.ip1);
                    }
                    if ( !TextUtils.isEmpty(model.ip2) )
                    {
                        ips.add(model.ip2);
                    }
                    if ( !TextUtils.isEmpty(model.ip3) )
                    {
                        ips.add(model.ip3);
                    }
                }

                // 透出初始化配置信息
                mP2PSDK.updateDIDModel(model);

                // 初始化 P2P SDK
                int ret = mP2PSDK.initializeP2P(model.initString);
                // -2 is treated as a request for the by-server path rather than as a failure. Any
                // other nonzero result ends the worker early: flags are cleared and message 2 is
                // sent, without deinitializing.
                if( ret == -2 )
                {
                    isByServer = true;
                }
                else if( ret != 0 )
                {
                    updateLog(mP2PSDK.mLastResultString);
                    isTesterRun = false;
                    mP2PSDK.mIsConnectionTesterRun = false;
                    mHandle.sendEmptyMessage(2);
                    return;
                }

                updateLog(mP2PSDK.mLastResultString);

                // networkDetect receives the init string only on the by-server path, and null
                // otherwise.
                P2PLogUtil.d("start p2p network...");

                // 网络检测
                mP2PSDK.networkDetect(isByServer ? model.initString : null);

                updateLog(mP2PSDK.mLastResultString);
                P2PLogUtil.d(mP2PSDK.mLastResultString);

                String infoString = "";

                int mRepeat = 0;
                // mRepeat counts attempts made, failures included, and becomes the denominator of
                // the success rate in the summary.
                while (model.mode != 7 && isTesterRun && mRepeat < connect_count)
                {
                    P2PLogUtil.d("mRepeat:" + connect_count + " connect_time:" + mRepeat);
                    int step = mRepeat + 1;
                    int delay = model.delaySec;   // 每次连接间隔时间(秒)

                    // 连接前执行唤醒操作
                    if (!TextUtils.isEmpty(model.wakeupKey))
                    {
                        String did = model.did.split(":")[0]; // Wakeup_Query 不需要填"did:extern_data"的格式
                        P2PLogUtil.d(String.format("%02d-Wakeup_Query(DID=%s)...\n", step, did));
                        long time_start_wakeup = System.currentTimeMillis();
                        // Blocks until the query finishes or stopTester sets stopQuery. The result
                        // is then rendered as follows: -99 means no server response, -1 means no
                        // sleep login, other negatives are shown as a failure code, and a
                        // non-negative value is shown with the per-server values.
                        int lastSleepTime = mWakeupQuery.query(did, model.wakeupKey, ips);
                        long time_use_wakeup = System.currentTimeMillis() - time_start_wakeup;
                        P2PLogUtil.d(String.format("%02d-Wakeup_Query(DID=%s) done, time=%d.\n", step, did, time_use_wakeup));

                        // One slot per possible server, in ip1..ip3 order, and slots beyond
                        // ips.size() keep -99. Each map value is converted to int through its
                        // string form. For example, lastSleepTime 30 with two servers reporting 30
                        // and 45 gives LastSleepLogin=30(30, 45, -99).
                        int[] serverLastLogins = {-99,-99,-99};
                        for(int i=0; i<ips.size(); i++)
                        {
                            serverLastLogins[i] = Integer.parseInt(String.valueOf(mWakeupQuery.lastLoginMap.get(ips.get(i))));
                        }

                        if (lastSleepTime < 0 && lastSleepTime != -1 && lastSleepTime != -99)
                        {
                            infoString = String.format("WakeUp_Query failed: %d, ", lastSleepTime);
                        }
                        else if (lastSleepTime == -99)
                        {
                            infoString = "LastSleepLogin=(NoRespFromServer), ";
                        }
                        else if (lastSleepTime == -1)
                        {
                            infoString = "LastSleepLogin=(NoSleepLogin), ";
                        }
                        else
                        {
                            infoString = "LastSleepLogin=" + lastSleepTime+"("+serverLastLogins[0]+", "+serverLastLogins[1]+", "+serverLastLogins[2]+"), ";
                        }
                    }

                    // 如果停止此次测试, 则显示终止日志
                    if (!isTesterRun)
                    {
                        // Checked after the wakeup query because stopTester may have run while it
                        // blocked. infoString carries that query's result into the interruption
                        // message.
                        updateLog(String.format("[%s] %s\nThe test was interrupted!\n",
                                P2PUtil.getTimeString(), infoString));
                        break;
                    }

                    // 打印连接日志
                    String msg_connect = String.format("PPCS_Connect%s(%s, 0x%02X, 0%s%s)...\n",
                            isByServer ? "ByServer" : "",
                            model.did, bEnableLanSearch,
                            isByServer ? ", " : "", isByServer ? serverString : "");
                    // 第一次连接时显示到测试窗口
                    if (step == 1)
                    {
                        // Only the first round's connect line goes to the test window, while every
                        // round is written to the debug log.
                        updateLog(msg_connect);
                    }
                    P2PLogUtil.d(String.format("%02d-%s", step, msg_connect));

                    // 执行连接操作
                    long time_start = System.currentTimeMillis();
                    // stopTester calls PPCS_Connect_Break while this call may be blocking. A
                    // negative result is an error code in normal modes, but the 0x7F and 0x79
                    // branches below read it as a status and as a number of seconds.
                    if (isByServer)
                    {
                        mSession = PPCS_APIs.PPCS_ConnectByServer(model.did, bEnableLanSearch, 0, serverString);
                    }
                    else
                    {
                        mSession = PPCS_APIs.PPCS_Connect(model.did, bEnableLanSearch, 0);
                    }
                    time_current = System.currentTimeMillis() - time_start;

                    // 修正为 0.xx 秒的形式
                    float time_current_seconds = time_current / 1000.0f;

                    // 根据测试连接方式, 进行不同的结果值反馈
                    if (bEnableLanSearch == 0x7F)
                    {
                        // 0x7F模式下, mSession 表示设备的在线状态
                        String status;
                        // Only these five codes get text, and any other value shows an empty
                        // status. These query branches neither count successes, close mSession nor
                        // wait between rounds, so their summary reports zero successes.
                        switch (mSession)
                        {
                            case -8:
                                status = "Invalid Prefix!";
                                break;
                            case -6:
                                status = "The device is offline.";
                                break;
                            case 0:
                                status = "The device is online.";
                                break;
                            case -4:
                                status = "Something wrong with DID!";
                                break;
                            case -3:
                                status = "No server response!";
                                break;
                            default:
                                status = "";
                                break;
                        }
                        String msg_done = String.format("[%s]%sConnect(0x%X) done, time=%.2f s, %s\n",
                                P2PUtil.getTimeString(), infoString, bEnableLanSearch, time_current_seconds, status);
                        updateLog(msg_done);
                        P2PLogUtil.d(msg_done);
                    }
                    else if (bEnableLanSearch == 0x79)
                    {
                        // 0x79模式下, mSession 表示设备最后登录距今的秒数
                        String msg_done = String.format("[%s]%sConnect(0x%X) done, time=%.2f s, Device LastLogin: %d sec before.\n",
                                P2PUtil.getTimeString(), infoString, bEnableLanSearch, time_current_seconds, mSession);
                        // mSession is printed directly as the seconds since the device's last
                        // login, whatever its sign.
                        updateLog(msg_done);
                        P2PLogUtil.d(msg_done);
                    }
                    else
                    {
                        // 其它模式，需要记录连接时间
                        if (mSession < 0)
                        {
                            // A failed round is logged with its time and error text, then paused
                            // for 300 ms. mRepeat is incremented here because continue skips the
                            // increment at the loop's end, and the delaySec wait is not applied.
                            updateLog(String.format("[%s] %02d-%sConnect failed Time=%.2f sec ret=%d[%s]\n",
                                    P2PUtil.getTimeString(), step, infoString, time_current / 1000.0,
                                    mSession, P2PSDK.getP2PErrorMessage(mSession)));
                            P2PUtil.mSleep(300);
                            mRepeat++;
                            continue;
                        }

                        //计算最小时间
                        minTime = (successCount == 0) ? time_current : minTime;
                        //累计成功次数
                        successCount++;
                        //累计连接总时间
                        totalTime += time_current;
                        //最大时间
                        maxTime = Math.max(time_current, maxTime);
                        //最小时间
                        minTime = Math.min(time_current, minTime);


                        // 记录连接的方式
                        SessionModel sessionModel = mP2PSDK.checkSession(mSession);
                        // LAN matches any mode containing LAN, while P2P and RLY must match
                        // exactly. Anything else, TCP included, lands in otherCount, which the
                        // summary labels TCP, and raises this round's delay to at least 3 s.
                        // minTime is seeded with the first success because it starts at 0:
                        // successes of 800 ms then 500 ms give min 500 and max 800.
                        if (sessionModel.mode.contains("LAN"))
                        {
                            lanCount++;
                        }
                        else if (sessionModel.mode.contentEquals("P2P"))
                        {
                            p2pCount++;
                        }
                        else if (sessionModel.mode.contentEquals("RLY"))
                        {
                            relayCount++;
                        }
                        else
                        {
                            otherCount++;
                            delay = Math.max(3, model.delaySec);
                        }

                        String msg_session = String.format("%02d-%sSession=%d, Mode=%s, Skt=%d, RemoteAddr=%s:%d, Time=%.2f sec",
                                step, infoString, mSession,
                                sessionModel.mode, sessionModel.skt, sessionModel.remote_ip, sessionModel.remote_port,
                                time_current / 1000.0);
                        // 将结果显示到日志和测试窗口
                        updateLog("[" + P2PUtil.getTimeString() + "] " + msg_session);
                        P2PLogUtil.d(msg_session);

                        // The echo exchange uses channel 0 and a one-byte buffer.
                        byte nChannel = 0;
                        byte[] buf = {0};
                        // While this is true, stopTester also calls PPCS_ForceClose on mSession.
                        isReadWriteDate = true;
                        int timeout;
                        // The per-attempt read timeout is 3500 ms when the session mode equals TCP
                        // exactly, and 1000 ms otherwise.
                        if (sessionModel.mode.equals("TCP"))
                        {
                            // 代表是TCP
                            timeout = 3500;
                        }
                        else
                        {
                            timeout = 1000;
                        }
                        int ret_read;
                        int[] size;


                        long time_start_ack = System.currentTimeMillis();
                        // At most two read attempts are made. Code -3 with nothing read retries,
                        // and other errors with nothing read are logged and end the exchange.
                        // Codes -5 or -11, or an empty read, are logged and fall through to the
                        // next attempt. A successful read sends the reply and ends the loop
                        // whether the write fails or not.
                        for(int m=0; m<2; m++)
                        {
                            size = new int[]{1};
                            ret_read = PPCS_APIs.PPCS_Read(mSession, nChannel, buf, size,timeout);
                            if(ret_read < 0 && size[0] == 0)
                            {
                                if(ret_read == -3)
                                {
                                    continue;
                                }
                                else if(ret_read == -13)
                                {
                                    P2PLogUtil.d(String.format("%02d-Session Close TimeOut!!",step));
                                }
                                else if(ret_read == -12)
                                {
                                    P2PLogUtil.d(String.format("%02d-Session Remote Close!!", step));
                                }
                                else
                                {
                                    String msg = String.format("%02d-PPCS_Read failed ret=%d[%s]", step, ret_read, P2PSDK.getP2PErrorMessage(ret_read));
                                    P2PLogUtil.d(msg);
                                }
                                break;
                            }

                            if (ret_read == -5 || ret_read == -11 || size[0] <= 0)
                            {
                                P2PLogUtil.d(String.format("%02d PPCS_Read: Session=%d,CH=%d,ReadSize=%d,ret=%d [%s]",
                                        step, mSession, nChannel, size[0], ret_read, P2PSDK.getP2PErrorMessage(ret_read)));
                            }
                            else
                            {
                                updateLog(".");
                                P2PLogUtil.d(String.format("%02d PPCS_Read: ret=%d,Session=%d,CH=%d,ReadSize=%d => [%d]",
                                        step, ret_read, mSession, nChannel, size[0], buf[0]));

                                // Write Data to Client
                                int sendData = buf[0]  & 0xfe;
                                // The reply is the received byte with its lowest bit cleared,
                                // after sign extension to int. For example, 0x03 gives 0x02, and a
                                // byte of 0xFF (-1) gives 0xFE, 254.
                                byte[] data = P2PUtil.intToByteArray(sendData);
                                int ret_write = PPCS_APIs.PPCS_Write(mSession, nChannel, data, data.length);
                                if(ret_write < 0)
                                {
                                    P2PLogUtil.e("PPCS_Write failed ret=" + ret_write + " " + P2PSDK.getP2PErrorMessage(ret_write));
                                    break;
                                }
                                P2PLogUtil.d(String.format("%02d PPCS_Write: ret=%d,session=%d,ch=%d, sendSize=%d ==>[%d]",
                                        step, ret_write, mSession, nChannel, data.length, sendData));
                                break;
                            }
                        }

                        // Covers both read attempts and the write, and is subtracted from the wait
                        // before the next round.
                        long time_use_ack = System.currentTimeMillis() - time_start_ack;
                        P2PLogUtil.d(String.format("%02d-read/write ack done. time = %d ms.", step, time_use_ack));
                        updateLog("\n");
                        isReadWriteDate = false;

                        // Runs on every successful connection before the next round, even when the
                        // echo failed.
                        int ret_close = PPCS_APIs.PPCS_Close(mSession);
                        P2PLogUtil.d(String.format("%02d-PPCS_Close(%d) done, ret=%d[%s]", step, mSession, ret_close, P2PSDK.getP2PErrorMessage(ret_close)));

                        // 每次测试完，间隔延时一段时间，再进行下次测试
                        if (step < model.repeat)
                        {
                            // 计算并打印延时时间(毫秒)
                            long sleepTime_ms = delay * 1000L - time_use_ack;
                            // The wait is delay seconds minus the exchange time, slept in 100 ms
                            // slices so a stop takes effect within about 100 ms. For example, a 3
                            // s delay and a 1200 ms exchange give 1800 ms, or 18 slices. An
                            // exchange longer than the delay gives no wait, and the final round
                            // (step equal to repeat) skips waiting.
                            P2PLogUtil.d(String.format("%02d-sleep time(ms): %d", step, sleepTime_ms));
                            // 分段等待，提升停止的反应(单位:毫秒)
                            while (sleepTime_ms > 0 && isTesterRun)
                            {
                                P2PUtil.mSleep(sleepTime_ms > 100 ? 100 : sleepTime_ms);
                                sleepTime_ms -= 100;
                            }
                            P2PLogUtil.d(String.format("%02d-sleep done.", step));
                        }
                    }

                    P2PLogUtil.d("connect_time:" + step + " done.");
                    mRepeat++;
                }

                // The success rate divides by attempts made, not by the configured repeat: 7
                // successes in 10 attempts show 70.00%, and a stop after 4 attempts divides by 4.
                // The average is totalTime over successes, and the per-mode percentages are also
                // taken over successes.
                if (model.mode != 7)
                {
                    // 打印测试总报告
                    String msg_whole = String.format("%sTotal Connection times: %d, Success: %d",
                            "----------------------------------------\n",
                            mRepeat, successCount);
                    if (successCount > 0)
                    {
                        msg_whole = String.format("%s(%.2f%%, max=%.2f sec average=%.2f sec min=%.2f sec)\n",
                                msg_whole, successCount * 100.0 / mRepeat,
                                maxTime / 1000.0, totalTime / 1000.0 / successCount, minTime / 1000.0);

                        // 打印测试方式报告
                        msg_whole = String.format("%sLAN: %d (%.2f%%), P2P: %d (%.2f%%), RLY: %d (%.2f%%), TCP: %d (%.2f%%)\n",
                                msg_whole, lanCount, lanCount * 100.0 / successCount, p2pCount, p2pCount * 100.0 / successCount,
                                relayCount, relayCount * 100.0 / successCount, otherCount, otherCount * 100.0 / successCount);
                    }
                    else
                    {
                        // With no successes, the mode line is written as fixed text, so
                        // successCount is never used as a divisor.
                        msg_whole += "\nLAN: 0 (0.00%), P2P: 0 (0.00%), RLY: 0 (0.00%), TCP: 0 (0.00%)\n";
                    }

                    // 显示到日志和测试窗口
                    updateLog(msg_whole);
                    P2PLogUtil.d(msg_whole);
                }

                P2PUtil.mSleep(300);

                // 反初始化 P2P SDK
                mP2PSDK.mIsConnectionTesterRun = false;
                // The SDK flag is cleared before deInitializeP2P, and its result text is logged
                // only when it returns 0. isTesterRun is cleared last, then message 2, the same
                // one sent on the early initialization failure, tells the handler the test has
                // ended.
                if (mP2PSDK.deInitializeP2P() == 0)
                {
                    updateLog(mP2PSDK.mLastResultString);
                    P2PLogUtil.d(mP2PSDK.mLastResultString);
                }
                isTesterRun = false;
                //通知退出
                mHandle.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Meant to run on another thread while the worker is active. It sets stopQuery to end a wakeup
     * query, clears isTesterRun so the loop and the sleep slices exit, and calls
     * PPCS_Connect_Break for a connect in progress. The force close applies only during the echo
     * exchange. The worker still performs its own close, summary and deinitialization.
     */
    @Override
    public void stopTester()
    {
        P2PLogUtil.d("stopTester...");

        // 停止唤醒
        mWakeupQuery.stopQuery = true;

        isTesterRun = false;
        PPCS_APIs.PPCS_Connect_Break();

        if ( isReadWriteDate )
        {
            PPCS_APIs.PPCS_ForceClose(mSession);
        }
    }
}
