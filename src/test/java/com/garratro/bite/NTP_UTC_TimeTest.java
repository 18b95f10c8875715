/*
 * Tests NTP_UTC_Time against a one-shot UDP responder on the loopback NTP port. respond waits on
 * its own thread for one 48-byte request and answers with a reply whose receive and transmit
 * timestamps both hold SERVER_TIME, cut to the given length. Each test joins the responder, then
 * closes the socket, which frees port 123 for the next bind and for the no-responder case.
 */
package com.garratro.bite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// SNTP against a responder of the test on 127.0.0.1 port 123
public class NTP_UTC_TimeTest
{
	private static final long SERVER_TIME = 1767323045678L; // 2026-01-02 03:04:05.678 UTC

	// answers one request with SERVER_TIME as receive and transmit time, in a reply of iLength bytes
	private Thread respond(final DatagramSocket rSocket, final int iLength)
	{
		Thread rThread = new Thread(() -> {
			try
			{
				DatagramPacket rRequest = new DatagramPacket(new byte[48], 48);
				rSocket.receive(rRequest);
				byte[] aReply = new byte[48];
				aReply[0] = 0x1C; // version 3, server
				// NTP counts seconds from 1900, so the Unix seconds get the 70-year offset added.
				long iSeconds = SERVER_TIME / 1000 + 2208988800L;
				// The milliseconds become a 32-bit binary fraction of a second: 678 * 2^32 / 1000
				// gives 2911987826.
				long iFraction = (SERVER_TIME % 1000) * 0x100000000L / 1000;
				// Bytes 32 and 40 start the receive and transmit timestamps, each eight bytes:
				// seconds, then fraction, both big-endian.
				for (int iOffset : new int[] { 32, 40 })
				{
					for (int i = 0; i < 4; i++)
					{
						aReply[iOffset + i] = (byte) (iSeconds >> (24 - 8 * i));
						aReply[iOffset + 4 + i] = (byte) (iFraction >> (24 - 8 * i));
					}
				}
				// Only the first iLength bytes are sent; with 20 the reply ends before any
				// timestamp.
				rSocket.send(new DatagramPacket(aReply, iLength, rRequest.getSocketAddress()));
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		rThread.start();
		return rThread;
	}

	@Test
	public void serverTimeComesBackWithinTheRoundTrip() throws Exception
	{
		try (DatagramSocket rSocket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1")))
		{
			Thread rResponder = respond(rSocket, 48);
			NTP_UTC_Time rClient = new NTP_UTC_Time();
			long iStart = System.nanoTime();
			assertTrue(rClient.requestTime("127.0.0.1", 2000));
			long iRoundTrip = (System.nanoTime() - iStart) / 1000000L;
			rResponder.join();

			long iTime = rClient.getNtpTime();
			// The client's time may fall anywhere from the server's stamp to that stamp plus the
			// measured round trip, with a millisecond of slack each way for rounding.
			assertTrue(iTime + " vs " + SERVER_TIME, iTime >= SERVER_TIME - 1 && iTime <= SERVER_TIME + iRoundTrip + 1);
		}
	}

	@Test
	public void shortReplyOrNoResponderFails() throws Exception
	{
		try (DatagramSocket rSocket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1")))
		{
			Thread rResponder = respond(rSocket, 20);
			assertFalse(new NTP_UTC_Time().requestTime("127.0.0.1", 2000));
			rResponder.join();
		}

		long iStart = System.nanoTime();
		// The socket is closed by now, so nothing answers; finishing in under 1500 ms shows the
		// client gives up near the time it was given.
		assertFalse(new NTP_UTC_Time().requestTime("127.0.0.1", 500));
		assertTrue((System.nanoTime() - iStart) / 1000000L < 1500);
	}
}
