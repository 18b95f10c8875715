package com.garratro.bite;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks a time server for the current UTC time over UDP.
 */
class NTP_UTC_Time
{
	private static final int	NTP_PORT				= 123;
	private static final int	NTP_PACKET_SIZE			= 48;
	private static final int	NTP_MODE_CLIENT			= 3;
	private static final int	NTP_VERSION				= 3;
	private static final int	RECEIVE_TIME_OFFSET		= 32;
	private static final int	TRANSMIT_TIME_OFFSET	= 40;

	// seconds from 1900, where NTP time starts, to 1970
	private static final long	OFFSET_1900_TO_1970		= ((365L * 70L) + 17L) * 24L * 60L * 60L;

	// the server's time in milliseconds since 1970 UTC, as of the last successful request
	private long				m_iNtpTime;

	/**
	 * Sends one request to rHost and waits at most iTimeout milliseconds for the reply.
	 * @return true when the time was received
	 */
	boolean requestTime(String rHost, int iTimeout)
	{
		try (DatagramSocket rSocket = new DatagramSocket())
		{
			rSocket.setSoTimeout(iTimeout);
			InetAddress rAddress = InetAddress.getByName(rHost);

			byte[] aBuffer = new byte[NTP_PACKET_SIZE];
			aBuffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

			long iRequestTicks = System.nanoTime();
			rSocket.send(new DatagramPacket(aBuffer, aBuffer.length, rAddress, NTP_PORT));

			DatagramPacket rResponse = new DatagramPacket(aBuffer, aBuffer.length);
			rSocket.receive(rResponse);
			long iResponseTicks = System.nanoTime();

			if (rResponse.getLength() < NTP_PACKET_SIZE)
			{
				return false;
			}

			long iReceiveTime  = readTimeStamp(aBuffer, RECEIVE_TIME_OFFSET);
			long iTransmitTime = readTimeStamp(aBuffer, TRANSMIT_TIME_OFFSET);

			// round trip without the time the server took to answer
			long iRoundTrip = (iResponseTicks - iRequestTicks) / 1000000L - (iTransmitTime - iReceiveTime);
			m_iNtpTime = iTransmitTime + iRoundTrip / 2;
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	long getNtpTime()
	{
		return m_iNtpTime;
	}

	// NTP time stamp at iOffset (seconds and fraction since 1900) in milliseconds since 1970
	private static long readTimeStamp(byte[] aBuffer, int iOffset)
	{
		long iSeconds  = read32(aBuffer, iOffset);
		long iFraction = read32(aBuffer, iOffset + 4);
		return (iSeconds - OFFSET_1900_TO_1970) * 1000L + (iFraction * 1000L) / 0x100000000L;
	}

	private static long read32(byte[] aBuffer, int iOffset)
	{
		return ((aBuffer[iOffset] & 0xFFL) << 24) | ((aBuffer[iOffset + 1] & 0xFFL) << 16)
				| ((aBuffer[iOffset + 2] & 0xFFL) << 8) | (aBuffer[iOffset + 3] & 0xFFL);
	}
}
