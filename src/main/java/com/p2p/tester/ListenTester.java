/*
 * Runs the listening side of a P2P connection test on one background thread: it initializes the
 * SDK, starts a DCS tester on port 16888, then calls PPCS_Listen up to didModel.repeat times. Each
 * accepted session gets a short write/read handshake, and the reply value picks a file transfer,
 * read/write or packet test. During each listen a separate checker thread watches the server login
 * state and breaks the listen when the server looks lost. stopTester clears the shared isTesterRun
 * flag, breaks a pending listen and force-closes a session that is mid-exchange.
 * isCheckLoginStatus and loginCheckRound are shared between the listen thread and the checker
 * threads.
 */
package com.p2p.tester;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import com.p2p.Model.DIDModel;
import com.p2p.Model.SessionModel;
import com.p2p.P2PSDK;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.P2PLogUtil;
import com.p2p.utils.P2PUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenTester extends BaseTester {
	private final boolean Allow_Internet = true;
	DCSTester dcsTester;
	/**
	 * Set when a checker starts; the listen thread clears it after a failed listen, a missing
	 * session or a finished exchange, and the checker loop exits on its next test.
	 */
	private boolean isCheckLoginStatus;
	// Counts started checkers, so one that is still asleep when the next starts ends instead of running on beside it.
	private int loginCheckRound;
	int DCS_Port = 16888;


	public ListenTester(Context context, Handler handler) {
		super(context, handler);
		dcsTester = new DCSTester(context, handler);
	}

	@Override
	public boolean checkDID(DIDModel didModel) {
		// The license must be exactly 6 characters; otherwise the base-class check is never
		// reached.
		if (didModel.license.length() != 6){
			showInfo("APILicense 长度错误！");
			return false;
		}
		return super.checkDID(didModel);
	}

	@Override
	public void startTester(DIDModel didModel) {
		P2PLogUtil.d("startTester...");
		new Thread(() -> {
			P2PLogUtil.d("didModel:" + didModel.toString());
			int ret;
			// The relay mode is 2 when TCP relay is available, else 1, and is passed to every
			// PPCS_Listen call.
			byte reMode = (byte) (P2PSDK.AVAILABLE_TCP_RELAY ? 2 : 1);
			String lic = didModel.license;
			isTesterRun = true;
			mP2PSDK.mIsListenTesterRun = true;

			//启动DCS Tester进行穿透.
			dcsTester.startTesterWithPort(DCS_Port);

			if (didModel.crcKey != null && didModel.crcKey.length() > 0)
				lic += (":" + didModel.crcKey); //CrcKey要放在license码后面加":"再加CrcKey

			mP2PSDK.updateDIDModel(didModel);
			// On init failure it undoes the DCS start and both run flags, then sends handler
			// message 2, the same message a normal finish sends.
			if (  (ret=mP2PSDK.initializeP2P(didModel.initString)) != 0 )
			{
				updateLog(mP2PSDK.mLastResultString);
				dcsTester.stopTester();
				isTesterRun = false;
				mP2PSDK.mIsListenTesterRun = false;
				mHandle.sendEmptyMessage(2);
				return;
			}

			updateLog(mP2PSDK.mLastResultString);

			P2PLogUtil.d("start p2p network...");
			// Network detection is only logged; a failure does not stop the listen loop.
			if ((ret = mP2PSDK.networkDetect(null)) != 0)
			{
				updateLog(mP2PSDK.mLastResultString);
			}
			else
				updateLog(mP2PSDK.mLastResultString);

			P2PLogUtil.d(mP2PSDK.mLastResultString);

			int num;
			// Ends early when stopTester clears isTesterRun; PPCS_Listen_Break from stopTester
			// makes a blocking listen return.
			for (num = 0; isTesterRun && num < didModel.repeat; num++)
			{
				String strLog = String.format("PPCS_Listen(%s, %d, %d, %d, %s)...\n", didModel.did, 120, 0, reMode, lic);
				if(num == 0)
					updateLog(strLog);
				P2PLogUtil.d((num+1)+"-"+strLog);

				// A checker starts only when none is flagged active, so a retry after a failed
				// listen starts a fresh one and the round counter retires the older one.
				if(reMode != 0 && !isCheckLoginStatus){
					startLoginStatusCheck();
				}

				long startTime = System.currentTimeMillis();    //获取开始时间

				// A negative return is an error code; otherwise it is the session handle used
				// below.
				if( (ret=PPCS_APIs.PPCS_Listen(didModel.did, 120, 0, reMode, lic) ) < 0 )
				{
					isCheckLoginStatus = false;
					strLog = String.format("%02d-Listen failed, listen time=%.3f s ret=%d[%s]\n", (num + 1), (System.currentTimeMillis() - startTime) / 1000.0, ret, P2PSDK.getP2PErrorMessage(ret));
					updateLog("[" + P2PUtil.getTimeString() + "]" + strLog);
					P2PLogUtil.d(strLog);
					continue;
				}
				mSession = ret;

				SessionModel sessModel = mP2PSDK.checkSession(ret);
				if (sessModel == null)
				{
					isCheckLoginStatus = false;
					updateLog(mP2PSDK.mLastResultString);
				}
				else
				{
					// A relay-mode session also gets RP2P detection when that feature is
					// available.
					if(sessModel.mode.contains("RLY") && P2PSDK.AVAILABLE_RP2P)
					{
						startDetectRP2PWithSessionModel(sessModel);
					}

					strLog = String.format("%02d-Session=%d, Mode=%s, Skt=%d, RemoteAddr=%s:%d", (num + 1), ret, sessModel.mode, sessModel.skt, sessModel.remote_ip, sessModel.remote_port);
					updateLog("[" + P2PUtil.getTimeString() + "] " + strLog);

					P2PLogUtil.d(strLog);


					//Read/Write 2bytes data regularly.
					isReadWriteDate = true;
					// The random value lies in 4..127; its byte form is written on channel 0 as
					// the handshake.
					byte bData[] = P2PUtil.intToByte(new Random().nextInt(124) + 4);
					startTime = System.currentTimeMillis();

					// On write failure the session is closed and the next listen round starts.
					ret = PPCS_APIs.PPCS_Write(mSession, (byte) 0, bData, bData.length);
					if( ret < 0 )
					{
						P2PLogUtil.d( (num+1)+"-PPCS_Write failed("+ret+") " + P2PSDK.getP2PErrorMessage(ret));
						PPCS_APIs.PPCS_Close(mSession);
						continue;
					}
					else
					{
						P2PLogUtil.d(String.format("%02d-PPCS_Write: ret=%d,session=%d,ch=%d,sendSize=%d ==>[%d]",(num + 1),ret,mSession,0,bData.length,bData[0]));
					}

					// TCP sessions get 3500 ms per read and others 1000 ms, with at most two read
					// attempts.
					int timeout_ms = (sessModel.mode.equals("TCP")? 3500 : 1000);
					int times_of_1sTimeout = 2;
					for( int i = 0; i < times_of_1sTimeout; i ++ )
					{
						byte[] bReadBuf = new byte[4];
						int[] nReadSize = { 4 };
						// A read fails only when it is negative and nothing arrived; timeouts (-3)
						// and other errors both move on to the second attempt.
						if( ((ret = PPCS_APIs.PPCS_Read(mSession, (byte) 0, bReadBuf, nReadSize, timeout_ms)) < 0) && nReadSize[0] == 0)
						{
							if(ret == -3)	// time out
								continue;

							if(ret == -13)
								P2PLogUtil.e(String.format("%02d-Session Close TimeOut!!", (num + 1)));
							else if(ret == -12)
								P2PLogUtil.e(String.format("%02d-Session Remote Close!!", (num + 1)));
							else
								P2PLogUtil.e(String.format("%02d-PPCS_Read failed ret=%d[%s]", (num+1), ret, P2PSDK.getP2PErrorMessage(ret)));

							updateLog("\n");
							continue;
						}
						long elapsTime = System.currentTimeMillis() - startTime;
						// A reply counts only if the return is neither -5 nor -11 and some bytes
						// were read.
						if(ret != -5 && ret != -11 && nReadSize[0] > 0)
						{
							P2PLogUtil.d( "ReadWrite ACK done, time=" +elapsTime+ "ms." );
							updateLog(".\n");

							int iCh = 0;
							// The reply value is built from the first two bytes, low byte first;
							// bytes 0x0B,0x00 give 11.
							int iRspValue = ((bReadBuf[0+iCh]&0xff)+(bReadBuf[1+iCh]<<8));

							strLog = String.format("%02d PPCS_Read: ret=%d,Session=%d,CH=%d,ReadSize=%d =>[%d]", (num + 1), ret, mSession, 0, nReadSize[0], iRspValue);
							P2PLogUtil.d(strLog);
							StringBuilder sb = new StringBuilder();
							for(int j = 0; j < 4; j++){
								sb.append(""+bReadBuf[j]);
							}
							P2PLogUtil.d("接收的数据 = " + P2PUtil.byteArrayToIntDiy(bReadBuf));

							// For 11, bit0 is 1, so a test starts with mode (11>>1)&3 = 1
							// (read/write) and items (11>>3)&0xF = 1.
							if((iRspValue&0x01) == 1) {   //BIT0 = 1 -> start the requested test
								isCheckLoginStatus = false;
								// A UDP ping runs only for LAN sessions whose remote IP differs
								// from this side's LAN IP.
								if( (sessModel.mode.contains("LAN")) && !(sessModel.my_lan_ip.equals(sessModel.remote_ip)) )
									startUDPPing(sessModel.remote_ip);

								{
									// Bits 1-2 select the mode, bits 3-6 the items, and bits 7-8
									// and 9-10 are further read/write parameters.
									int workMode = ((iRspValue >> 1) & 0x03);
									P2PLogUtil.d("get test mode: " + workMode);
									int workItems = ((iRspValue >> 3) & 0x0F);
									switch (workMode) {
										case 0:    //0=file transfer test
											fileTransferTest(sessModel);
											break;
										case 1:    //1=read write test
											readWriteTester(sessModel, workItems, ((iRspValue >> 7) & 0x03), ((iRspValue >> 9) & 0x03));
											break;
										case 2:    //2=pkt transfer test
											pktTransferTest(sessModel);
											break;

										default:
											P2PLogUtil.d(String.format("the Mode(%d) Unknown!!", workMode));
											break;
									}
								}
							}
							else
								isReadWriteDate = false;
						}
						else
						{
							updateLog("\n");
							P2PLogUtil.d(String.format("%02d-PPCS_Read: Session=%d,CH=%d,ReadSize=%d,ret=%d[%s]\n", (num + 1), mSession, 0, nReadSize[0], ret, P2PSDK.getP2PErrorMessage(ret)));
							isReadWriteDate = false;
						}
						// Any read that got past the failure branch ends the read loop, whether or
						// not a test ran.
						break;
					}

					// The checker is stopped and the session closed 300 ms after the exchange
					// ends.
					isCheckLoginStatus = false;
					P2PUtil.mSleep(300);
					isReadWriteDate = false;
					PPCS_APIs.PPCS_Close(mSession);
					P2PLogUtil.d(String.format("%02d-PPCS_Close(%d) done. ret=%d[%s]", (num+1), mSession, ret, P2PSDK.getP2PErrorMessage(ret)));
				}
			}

			// After the loop it stops DCS, deinitializes the SDK and sends handler message 2 so
			// the caller sees the end.
			dcsTester.stopTester();
			mP2PSDK.mIsListenTesterRun = false;
			if( (ret=mP2PSDK.deInitializeP2P()) == 0 )
				updateLog(mP2PSDK.mLastResultString);
			isTesterRun = false;
			mHandle.sendEmptyMessage(2);
		}).start();
	}

	@Override
	public void stopTester() {
		P2PLogUtil.d("stopTester...");
		isTesterRun = false;
		dcsTester.stopTester();
		// The session is force-closed only during a data exchange; a pending listen is broken
		// instead.
		PPCS_APIs.PPCS_Listen_Break();
		if(isReadWriteDate)
			PPCS_APIs.PPCS_ForceClose(mSession);
		P2PLogUtil.d("stopTester done...");
	}

	void fileTransferTest(SessionModel sessModel)
	{
		updateLog(String.format("[%s] FileTransferTest start..\n", P2PUtil.getTimeString()));
		InputStream inputStream = null;
		try {
			AssetManager assets = mContext.getAssets();  //获得assets资源管理器（assets中文件无法直接访问，只能以流的方式打开）
			// The asset is streamed in 1024-byte chunks to channel 1.
			inputStream = assets.open("1.7z");
			
			startCheckBuffer(sessModel.session, new byte[]{1});
			long nTimeStart = System.currentTimeMillis();
			int iTotalSize = 0;
			int check_buffer[] = new int[1];		//这个buffer可以作为API的参数，可接收写缓冲区的大小值.
			while(true)
			{
				// check_buffer receives the bytes still waiting in the write buffer; an API error
				// ends the transfer without a report.
				int nRet = PPCS_APIs.PPCS_Check_Buffer(sessModel.session, (byte) 1, check_buffer, null);
				if (nRet < 0)
				{
					P2PLogUtil.d(String.format("PPCS_Check_Buffer ret=%d[%s]", nRet, P2PSDK.getP2PErrorMessage(nRet)));
					break;
				}
				else
				{
					// Writing pauses in 1 ms steps while more than 1 MB is queued.
					if (check_buffer[0] > 1024*1024)   //if remain tx-buffer size > 1MB, then sleep-wait
					{
						P2PUtil.mSleep(1);
						continue;
					}
				}

				byte[] buf = new byte[1024];
				Arrays.fill(buf, (byte)0);
				int length = inputStream.read(buf);
				if(length != -1) //读取结束时返回-1
				{
					nRet = PPCS_APIs.PPCS_Write(sessModel.session, (byte) 1, buf, length);
					iTotalSize += length;
					
					// Chunks are full except the last, so a "* " marks every 1024 chunks (each
					// whole MB).
					if ((iTotalSize % (1024* 1024)) == 0)
						updateLog("* ");
					
					continue;
				}
				
				// After end of file it keeps polling until the write buffer is empty, so the
				// timing includes the drain.
				if(check_buffer[0] != 0)
					continue;
				
				double elapse_s = (double)(System.currentTimeMillis() - nTimeStart) / 1000;
				
				// Rate is in KB/s; for example 2 MB in 4 s gives 2097152/1024/4 = 512, and rates
				// above 1024 are printed in MB/s.
				double fRate = (double)iTotalSize / 1024 / elapse_s;
				// The report uses the inherited sessionModel when it is set, not the argument.
				if(sessionModel != null)
					sessModel = sessionModel;
				
				P2PLogUtil.d("Sleep 1ms count:"+P2PUtil.mSleepCount+", Actual sleep (1~2) ms:"+(P2PUtil.mSleepCount - P2PUtil.mSleepWrongCount - P2PUtil.mSleepErrorCount)+", (3~10) ms:"+P2PUtil.mSleepWrongCount+", (>10) ms:"+P2PUtil.mSleepErrorCount+"\n");
				
				String strLog = String.format("\n[%s] File Transfer Done! RemoteAddr=%s:%d,\nMode=%s,  fileSize: %dByte", P2PUtil.getTimeString(), sessModel.remote_ip, sessModel.remote_port, sessModel.mode, iTotalSize);
				strLog += String.format("(%.2f MByte)", (double)iTotalSize/(1024*1024));
				strLog += String.format(", Time:%.3f sec, ", elapse_s);
				if (fRate > 1024)	
					strLog += String.format("%.1f MByte/sec\n", fRate/1024);
				else	
					strLog += String.format("%.1f KByte/sec\n", fRate);
				updateLog(strLog);
				break;
			}
		} catch (IOException e) {
			P2PLogUtil.e("IOException: " + e.getMessage());
		} finally {
			if (inputStream != null){
				try{
					inputStream.close();
				} catch (IOException e) {
					P2PLogUtil.e("close IOException: " + e.getMessage());
				}
			}
		}
		P2PLogUtil.d("FileTransferTest exit.");
	}

	void pktTransferTest(SessionModel sessModel)
	{
		P2PLogUtil.d("fileTransferTest start...");
		// Without packet support the test ends at once.
		if( !sessModel.supportPkt ) {
			updateLog("TCP Relay and LAN TCP connection mode does not support PPCS_PktSend()/PPCS_PktRecv()!!\n");
			return;
		}
		
		for (int i = 0; i < 5000; i++) {
			byte[] sndBuf = new byte[1024];
			// Each 1024-byte packet is filled with the first byte of intToByte(i%100).
			Arrays.fill(sndBuf, P2PUtil.intToByte(i%100)[0]);
			int nRet = PPCS_APIs.PPCS_PktSend(sessModel.session, (byte) 1, sndBuf, sndBuf.length);
			if (nRet >= 0) {
				// Progress is logged after every 100 packets sent.
				if( i%100 == 99 )
					updateLog(String.format("----->Send %d packets. (1 packets=%d Byte)\n", i+1, sndBuf.length));
				P2PUtil.mSleep(5);
			}
			else
			{
				if(nRet == -13)
					updateLog("Session Closed TimeOUT!!\n");
				else if(nRet == -12)
					updateLog("Session Remote Close!!\n");
				
				// The first send error ends the loop.
				P2PLogUtil.e("PPCS_PktSend ret=" + nRet);
				break;
			}
		}
		
		P2PLogUtil.d("fileTransferTest exit.");
	}

	void startLoginStatusCheck()
	{
		isCheckLoginStatus = true;
		// Checkers started earlier see a different round and exit, so one stays active.
		final int round = ++loginCheckRound;
		new Thread(new Runnable(){
			@Override
			public void run() {
				int fails = 0;
				int isGotServerResponse = 0;
				int timer_100ms = 0;
				while (isCheckLoginStatus && round == loginCheckRound)
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						P2PLogUtil.d("LoginCheckThread sleep InterruptedException");
						break;
					}
					timer_100ms++;
					// The counter ticks every 100 ms, so this fires at ticks 100, 700, 1300, i.e.
					// 10 s, 70 s, 130 s.
					if (timer_100ms % 600 == 100)      //first query after 10 s, then every 60 s.
					{
						// Checked again because the sleep may have overlapped a stop or a newer
						// round.
						if(!isCheckLoginStatus || round != loginCheckRound)
							break;

						if(P2PSDK.AVAILABLE_INFORMATION)	//获取DID登录信息
						{
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(PPCS_APIs.PPCS_GetAPIInformation());
								P2PLogUtil.d("LoginCheckThread get json:"+jsonObject.toString(4));
								int last_login_ack = jsonObject.optInt("LastLoginAck");
								// A last login ack older than 60 s ends the listen and this
								// checker.
								if (last_login_ack > 60)		//当最后一次成功登录时间大于60秒，就认为断网了
								{
									PPCS_APIs.PPCS_Listen_Break();
									updateLog(String.format("[%s] LastLoginAck: %d Sec.\n", P2PUtil.getTimeString(), last_login_ack));
									break;
								}
								continue;
							} catch (JSONException e) {
								P2PLogUtil.e("JSONException: "+e.getMessage());
								continue;
							}
						}
						else
						{
							byte[] status = new byte[1];
							int nRet = PPCS_APIs.PPCS_LoginStatus_Check(status);
							if (nRet == 0)
							{
								// A non-negative status means the server answered; it resets the
								// failure count.
								if(status[0] >= 0)
								{
									if(isGotServerResponse == 0)
										updateLog("[" + P2PUtil.getTimeString() + "]Get Server response！\n");
									isGotServerResponse = 1;
									fails = 0;
									continue;
								}
								fails++;
								// Four non-negative-free checks in a row, 60 s apart, break the
								// listen.
								if(fails > 3)
								{
									if(isGotServerResponse == 0)
										updateLog("[" + P2PUtil.getTimeString() + "]No Server response！\n");
									PPCS_APIs.PPCS_Listen_Break();    //主动跳出监听
									break;
								}
							}
							else
							{
								// An API error ends the checker but leaves the listen running.
								P2PLogUtil.d("PPCS_LoginStatus_Check fail, ret="+nRet+P2PSDK.getP2PErrorMessage(nRet));
								break;
							}
						}
					}

				}
				P2PLogUtil.d("LoginCheckThread exit...");
			}
		}).start();
	}
}
