/*
 * Runs a local UDP command-and-response exchange on two background threads that share a list of
 * pending commands. The receiver binds to the loopback address on the given port. For each
 * incoming command it echoes the 32-byte TRID back as an ack, logs it and appends a model to the
 * shared list; a bare 32-byte packet instead marks the matching pending model as acknowledged. The
 * responder scans that list over and over, resending each unacknowledged model no more than once
 * per retry interval. It drops a model once it is acknowledged or has reached the retry limit.
 * startTesterWithPort creates and starts both threads, and stopTester only raises their stop
 * flags.
 */
package com.p2p.tester;

import android.content.Context;
import android.os.Handler;

import com.p2p.Model.DCSModel;
import com.p2p.utils.P2PLogUtil;
import com.p2p.utils.P2PUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

public class DCSTester extends BaseTester {
	/**
	 * Checked on every responder pass; setting it false ends the responder loop just as stopRun
	 * does.
	 */
	public boolean dcsEchoResponse = true;
	public int dcsResponseRetryTimes = 3;
	/**
	 * Converted to milliseconds in the responder, so the default of 2 means a model is resent no
	 * sooner than 2000 ms after its last send.
	 */
	public int dcsResponseRetryInterval_sec = 2;

	/**
	 * A Vector shared by both threads: the receiver adds models and marks them acknowledged, and
	 * the responder removes them.
	 */
	List<DCSModel> dcsInfoList;

	DCSRECVThread mDCSCommandThread;
	DCSRESPThread mDCSRespThread;

	public DCSTester(Context context, Handler handler) {
		super(context, handler);
		dcsInfoList = new Vector<DCSModel>();
	}

	@Override
	public void stopTester() {
		P2PLogUtil.d("stopDCS()...");

		// The threads are not joined here; each notices its flag on its next loop pass, closes its
		// own socket, and clears its field only if that field still points to itself.
		if (mDCSRespThread != null) {
			mDCSRespThread.stopRun = true;
			mDCSRespThread = null;
		}

		if (mDCSCommandThread != null) {
			mDCSCommandThread.stopRun = true;
			mDCSCommandThread = null;
		}
		P2PLogUtil.d("stopDCS() done...");
	}

	public void startTesterWithPort(int port) {
		P2PLogUtil.d("startDCS(" + port + ") Enter.");

		// A Thread can be started only once, so calling start on an existing thread that has
		// already finished throws IllegalThreadStateException, which is caught and logged below.
		if (mDCSCommandThread == null) {
			mDCSCommandThread = new DCSRECVThread(port);
		}

		if (!mDCSCommandThread.isAlive()) {
			try {
				mDCSCommandThread.start();
			} catch (java.lang.IllegalThreadStateException e) {
				P2PLogUtil.d("$$$ mDCSCommandThread already start..");
			}
		}

		if (mDCSRespThread == null) {
			mDCSRespThread = new DCSRESPThread();
		}

		if (!mDCSRespThread.isAlive()) {
			try {
				mDCSRespThread.start();
			} catch (java.lang.IllegalThreadStateException e) {
				P2PLogUtil.d("$$$ mDcsRespThread already start..");
			}
		}

		P2PLogUtil.d("startDCS(" + port + ") Exit.");

		return;
	}

	// DCSRespThread send response of DCSRECVThread command....
	public class DCSRESPThread extends Thread {
		public boolean stopRun = false;
		int socketTimeout = 1000;

		@Override
		public void run() {
			super.run();
			DatagramSocket socket;

			P2PLogUtil.d("$$$ DCSRespThread() running.");
			try {
				socket = new DatagramSocket();
				socket.setSoTimeout(socketTimeout);
				P2PLogUtil.d("$$$ DCSRespThread create socket success!");
			} catch (SocketException e) {
				P2PLogUtil.e("$$$ DCSRespThread create socket exception: " + e.getMessage());
				return;
			}

			while (stopRun == false && dcsEchoResponse) {
				try {
					for (int i = 0; i < dcsInfoList.size(); i++) {
						DCSModel model = dcsInfoList.get(i);
						if (model.getRespAck) {
							P2PLogUtil.d("remote model:" + model.toString());
							dcsInfoList.remove(i);
						} else {
							DatagramPacket sendPacket = new DatagramPacket(model.pack, model.pkg_size, model.address, model.port);

							// With a 2 s interval, a model last sent at t=5000 ms is skipped on
							// every pass until t reaches 7000.
							if (System.currentTimeMillis() - model.lastRespTime < (dcsResponseRetryInterval_sec * 1000L)) {
								continue;
							}

							try {
								socket.send(sendPacket);
								model.lastRespTime = System.currentTimeMillis();
								model.respCount++;

								// Logs only the first send, so retries add no further log lines.
								if (model.respCount == 1)
									updateLog(String.format("[%s]%03d-3 Send DC Response: CmdTRID=%s,Resp(%d)=%s\n", P2PUtil.getTimeString(), model.cmdIndex, model.TRID, model.DCmd.length(), model.DCmd));

								// With the default of 3, the model is removed right after its
								// third send, so an ack arriving later finds no entry to mark.
								if (model.respCount == dcsResponseRetryTimes) {
									P2PLogUtil.d("no resp ack, remove model:" + model.toString());
									dcsInfoList.remove(model);
								}
							} catch (SocketException e) {
								P2PLogUtil.e("DCSRespThread SocketException, e: " + e.getMessage());
							} catch (java.io.IOException e) {
								P2PLogUtil.e("DCSRespThread IOException, e: " + e.getMessage());
							}
						}

					}
				} catch (IndexOutOfBoundsException e) {
					// list shrank while scanning; start the scan over
				}
			}

			P2PLogUtil.d("$$$ DCSRespThread stop...");
			socket.close();
			// A thread started after stopTester may already occupy the field, and it must not be
			// cleared.
			if (mDCSRespThread == this) {
				mDCSRespThread = null;
			}
			return;
		}
	}

	public class DCSRECVThread extends Thread {
		public int port;
		int socketTimeout = 1000;
		int packetSize = 1024;
		public boolean stopRun = false;

		public DCSRECVThread(int port) {
			this.port = port;
		}

		@Override
		public void run() {
			super.run();
			DatagramSocket socket = null;
			InetAddress bindAddress = null;
			int cmdIndex = 0;

			P2PLogUtil.d("$$$ DCSRECVThread(port=" + port + ") running.");

			try {
				// Binding to loopback means only senders on the same device can reach this port.
				bindAddress = InetAddress.getByName("127.0.0.1");
			} catch (UnknownHostException e) {
				P2PLogUtil.e("$$$ DCSRECVThread getByName errno: " + e.getMessage());
				return;
			}

			// Retries every socketTimeout (1000 ms) until the bind succeeds or a stop is
			// requested.
			while (socket == null) {
				try {
					socket = new DatagramSocket(port, bindAddress);
					socket.setSoTimeout(socketTimeout);
					P2PLogUtil.d("$$$ DCSRECVThread create socket success!");
				} catch (SocketException e) {
					P2PLogUtil.e("$$$ DCSRECVThread create socket exception: " + e.getMessage());
					if (stopRun) {
						if (mDCSCommandThread == this) {
							mDCSCommandThread = null;
						}
						return;
					}
					// The port may still be held by a receiver that is ending; try again.
					P2PUtil.mSleep(socketTimeout);
				}
			}

			while (stopRun == false) {
				byte[] buffer = new byte[packetSize];
				DatagramPacket packet = new DatagramPacket(buffer, packetSize);
				try {
					socket.receive(packet);
					int actualSize = P2PUtil.getValidLength(packet.getData());
					// The TRID is always the first 32 bytes of the 1024-byte buffer, whatever the
					// packet's length.
					String cmdTRID = new String(packet.getData(), 0, 32);

					// a bare 32-byte TRID is the ack for a response we sent
					if (actualSize == 32) {
						synchronized (dcsInfoList) {
							for (DCSModel m : dcsInfoList) {
								// Only the first matching model that is still unacknowledged is
								// marked.
								if (m.TRID.equals(cmdTRID) && m.getRespAck == false) {
									updateLog(String.format("[%s]%03d-4 Recv DC RespAck: CmdTRID=%s\n", P2PUtil.getTimeString(), m.cmdIndex, cmdTRID));
									m.getRespAck = true;
									break;
								}
							}
						}
						continue;
					}

					cmdIndex++;
					DCSModel newModel = new DCSModel(cmdIndex, packet, actualSize);
					updateLog(String.format("[%s]%03d-1 Recv DC Command: CmdTRID=%s, Cmd(%d)=%s\n", P2PUtil.getTimeString(), newModel.cmdIndex, newModel.TRID, newModel.DCmd.length(), newModel.DCmd));
					// The command ack is the TRID sent back to the sender's own address and port.
					DatagramPacket sendPacket = new DatagramPacket(cmdTRID.getBytes(), 32, packet.getAddress(), packet.getPort());
					socket.send(sendPacket);
					P2PLogUtil.d("add model:" + newModel.toString());
					updateLog(String.format("[%s]%03d-2 Send DC CmdAck: CmdTRID=%s\n", P2PUtil.getTimeString(), newModel.cmdIndex, newModel.TRID));

					P2PUtil.mSleep(10);
					// The model is added only after the ack has gone out, so the responder never
					// handles a command before it has been acked.
					dcsInfoList.add(newModel);
				} catch (SocketException e1) {
					P2PLogUtil.e("$$$ DCSRECVThread SocketException: " + e1.getMessage());
					break;
				} catch (IOException e) {
					String s = e.getMessage();
					// The 1000 ms socket timeout surfaces here as an IOException. Only that
					// message keeps the loop running, and any other I/O error ends the receiver.
					if (s != null && s.equals("Poll timed out")) {
						continue;
					}
					P2PLogUtil.e("$$$ DCSRECVThread IO Exception: " + s);
					break;
				}
			}

			P2PLogUtil.d("$$$ DCSRECVThread(port=" + port + ") exit, socket close.");
			socket.close();
			if (mDCSCommandThread == this) {
				mDCSCommandThread = null;
			}
		}
	}
}
