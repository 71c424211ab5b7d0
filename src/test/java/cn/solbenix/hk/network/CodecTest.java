/*
 * Checks MessageCodecFactory's encoder and decoder on single frames through a MINA
 * ProtocolCodecSession, whose output queues hold what each call produced, and checks AES's
 * no-padding path. frame() builds a frame by hand in the layout the encoder writes, so decode
 * tests can pick the index, flag, JSON bytes and data directly. An encoded request is fed back to
 * the decoder to show that cmd, id, para and the split data chunks survive the round trip.
 */
package cn.solbenix.hk.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.bean.BaseEntity;
import cn.solbenix.hk.bean.CommonEntity;
import cn.solbenix.hk.bean.VoicePara;
import cn.solbenix.hk.encrypt.AES;

import java.io.ByteArrayOutputStream;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The socket frame: 'BYT', total length, encryption index, flag, JSON length, JSON, data. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    private final MessageCodecFactory codec = new MessageCodecFactory();
    private final ProtocolCodecSession session = new ProtocolCodecSession();

    /**
     * Encoder and decoder share one session per test. This returns the first object the decoder
     * queued, or null when it queued none.
     */
    private Object decode(byte[] frame) throws Exception {
        codec.getDecoder(session).decode(session, IoBuffer.wrap(frame), session.getDecoderOutput());
        return session.getDecoderOutputQueue().poll();
    }

    private static byte[] frame(int index, int flag, byte[] json, byte[] data) {
        // 11 header bytes: 3 for BYT, 4 for the length, 1 for the index, 1 for the flag and 2 for
        // the JSON length. The length field counts everything after itself, 4 + JSON + data; for a
        // 13-byte JSON and no data it is 17.
        ByteBuffer b = ByteBuffer.allocate(11 + json.length + data.length);
        b.put("BYT".getBytes()).putInt(json.length + 4 + data.length).put((byte) index).put((byte) flag)
                .putShort((short) json.length).put(json).put(data);
        return b.array();
    }

    @Test
    public void requestRoundTripsWithEncryptedJsonAndSplitData() throws Exception {
        VoicePara para = new VoicePara();
        para.setSecond("4");
        para.setImei("86001");
        CommonEntity<BaseEntity> entity = new CommonEntity<BaseEntity>();
        entity.cmd = "audioDown";
        entity.id = "42";
        entity.para = para;
        ArrayList<byte[]> chunks = new ArrayList<byte[]>();
        chunks.add(new byte[] {1, 2, 3});
        chunks.add(new byte[] {4, 5, 6, 7, 8});

        codec.getEncoder(session).encode(session, new OutgoingRequest(chunks, entity), session.getEncoderOutput());
        IoBuffer out = (IoBuffer) session.getEncoderOutputQueue().poll();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);

        ByteBuffer h = ByteBuffer.wrap(bytes);
        assertEquals("BYT", new String(bytes, 0, 3));
        int total = h.getInt(3);
        int jsonLen = h.getShort(9) & 0xffff;
        // The length field leaves out its own 4 bytes and the 3 of BYT.
        assertEquals(bytes.length - 7, total);
        // The 8 data bytes are the two chunks, 3 + 5.
        assertEquals(total - 4 - 8, jsonLen);
        // An encoded request carries an index from 1 to 16 and flag 1, and its cmd must not appear
        // in clear in the JSON bytes.
        assertTrue(bytes[7] >= 1 && bytes[7] <= 16);
        assertEquals(1, bytes[8]);
        assertFalse(new String(bytes, 11, jsonLen).contains("audioDown"));

        ResultEntity r = (ResultEntity) decode(bytes);
        assertEquals("audioDown", r.cmd);
        assertEquals("42", r.id);
        assertEquals("4", ((VoicePara) r.paraEntity).getSecond());
        assertEquals(2, r.voiceList.size());
        // Both chunks come back whole and in their original order.
        assertArrayEquals(new byte[] {1, 2, 3}, r.voiceList.get(0));
        assertArrayEquals(new byte[] {4, 5, 6, 7, 8}, r.voiceList.get(1));
    }

    @Test
    public void gzippedPlainReplyIsReadAndHeartbeatAnswerIsTold() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(zipped);
        gz.write("{\"cmd\":\"ans\",\"id\":\"7\",\"para\":{\"recmd\":\"opt\",\"status\":\"0\"}}".getBytes("UTF-8"));
        gz.close();
        // Index 0 with flag 2 and gzip-compressed JSON is inflated and read without decryption.
        ResultEntity opt = (ResultEntity) decode(frame(0, 2, zipped.toByteArray(), new byte[0]));
        assertEquals("opt", ((AnsEntity) opt.paraEntity).recmd);

        ResultEntity beat = (ResultEntity) decode(frame(0, 0,
                "{\"cmd\":\"ans\",\"para\":{\"recmd\":\"beat\",\"status\":\"0\"}}".getBytes("UTF-8"), new byte[0]));
        // A beat answer decodes with no para entity. The heartbeat factory still takes it as the
        // keep-alive response, while the opt answer is not one.
        assertNull(beat.paraEntity);
        HeartbeatMessageFactory heartbeat = new HeartbeatMessageFactory();
        assertTrue(heartbeat.isResponse(session, beat));
        assertFalse(heartbeat.isResponse(session, opt));
    }

    @Test
    public void frameShorterThanItsJsonIsDropped() throws Exception {
        // As over a socket, where bytes a decode leaves are kept for the next read.
        session.setTransportMetadata(new DefaultTransportMetadata("mina", "socket", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        // The JSON is 13 bytes, so the length field should read 17. Setting its low byte to 3
        // claims less than the 4 + 13 the header says follows.
        byte[] bad = frame(0, 0, "{\"cmd\":\"ans\"}".getBytes(), new byte[0]);
        bad[6] = 3;
        // The short frame yields nothing. Fragmentation keeps unread bytes for the next read, so
        // the next frame decoding cleanly shows nothing of the bad one was left behind.
        assertNull(decode(bad));
        ResultEntity next = (ResultEntity) decode(frame(0, 0,
                "{\"cmd\":\"ans\",\"para\":{\"recmd\":\"opt\",\"status\":\"0\"}}".getBytes("UTF-8"), new byte[0]));
        assertEquals("opt", ((AnsEntity) next.paraEntity).recmd);
    }

    @Test
    public void noPaddingCipherTakesAllBytesOfChineseText() throws Exception {
        // In UTF-8 the two escaped characters take three bytes each, so the text is 6 + 10 = 16
        // bytes, one whole AES block, while its String length is only 12. The round trip must give
        // back every character.
        String text = "\u624b\u8868abcdefghij";
        byte[] sealed = AES.encryptCBCNoPadding(text, "hkSock0Key1aQ7mZ", "hkZlmhWz5038ii35");
        assertEquals(text, AES.decryptByAES(sealed, "AES/CBC/NoPadding", "hkSock0Key1aQ7mZ", "hkZlmhWz5038ii35"));
    }
}
