package stubs.server;

import cn.solbenix.hk.encrypt.EncryptUtil;
import cn.solbenix.hk.network.Packet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Stand-in backend server (not the real service): the app's "BYT" frame seen from the server side.
 * It reads what network/MessageEncoder writes and writes what network/MessageDecoder reads:
 * 'B','Y','T', total length (big-endian int, JSON + 4 + data), encryption index, flag, JSON length
 * (big-endian short), JSON, then the raw data bytes. The JSON goes through the app's own
 * encrypt.EncryptUtil: encrypt with index k (1..16) and write k; decrypt a received frame with k-1.
 * Frames are handed on as the app's network.Packet (JSON text + data bytes).
 */
public class FrameCodec implements ProtocolCodecFactory {
	/** JSON longer than this is gzipped (flag 2), as the app's decoder accepts; the length field has 16 bits. */
	private static final int GZIP_OVER = 60000;
	private final EncryptUtil crypt = new EncryptUtil();
	private final Random random = new Random();

	private final ProtocolDecoder decoder = new CumulativeProtocolDecoder() {
		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws IOException {
			if (in.remaining() < 11) {
				return false;
			}
			in.mark();
			byte[] h = new byte[11];
			in.get(h);
			int total = ((h[3] & 255) << 24) | ((h[4] & 255) << 16) | ((h[5] & 255) << 8) | (h[6] & 255);
			int jsonLen = ((h[9] & 255) << 8) | (h[10] & 255);
			if (h[0] != 'B' || h[1] != 'Y' || h[2] != 'T' || total < 4 || jsonLen > total - 4) {
				BackendServer.log("!! bad frame header from " + session.getRemoteAddress() + ", input dropped");
				in.position(in.limit());
				return false;
			}
			if (in.remaining() < total - 4) {
				in.reset();
				return false;
			}
			byte[] json = new byte[jsonLen];
			byte[] data = new byte[total - 4 - jsonLen];
			in.get(json);
			in.get(data);
			String text = (h[8] == 0 || h[8] == 1) ? new String(json, StandardCharsets.UTF_8) : gunzip(json);
			if (h[7] != 0) {
				text = crypt.decrypt(text, h[7] - 1);
			}
			Packet packet = new Packet();
			packet.setJson(text);
			packet.setData(data);
			out.write(packet);
			return true;
		}
	};

	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws IOException {
			Packet packet = (Packet) message;
			int index = random.nextInt(16) + 1;
			byte[] json = crypt.encrypt(packet.getJson(), index).getBytes(StandardCharsets.UTF_8);
			byte flag = 0;
			if (json.length > GZIP_OVER) {
				json = gzip(json);
				flag = 2;
			}
			byte[] data = packet.getData() == null ? new byte[0] : packet.getData();
			if (flag == 0 && data.length > 0) {
				flag = 1;
			}
			int total = json.length + 4 + data.length;
			IoBuffer buffer = IoBuffer.allocate(11 + json.length + data.length);
			buffer.put(new byte[] {'B', 'Y', 'T'});
			buffer.putInt(total);
			buffer.put((byte) index);
			buffer.put(flag);
			buffer.putShort((short) json.length);
			buffer.put(json);
			buffer.put(data);
			buffer.flip();
			out.write(buffer);
		}
	};

	private static String gunzip(byte[] bytes) throws IOException {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static byte[] gzip(byte[] bytes) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(bos)) {
			out.write(bytes);
		}
		return bos.toByteArray();
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}
}
