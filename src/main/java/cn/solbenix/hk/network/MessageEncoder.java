/*
 * Frames each OutgoingRequest with the same header positions MessageDecoder reads. The JSON is
 * encrypted with a random index from 1 to 16 and turned into bytes; buildPacket lays out the BYT
 * marker, lengths, type byte and body, then encode writes the index into byte 7 and emits the
 * frame.
 */
package cn.solbenix.hk.network;

import cn.solbenix.hk.encrypt.EncryptUtil;
import cn.solbenix.hk.log.LogUtil;

import java.util.Random;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MessageEncoder extends ProtocolEncoderAdapter {
	private EncryptUtil encryptUtil = new EncryptUtil();
    /**生成1~16之间的随机加密索引
     * @return
     */
    private int randomIndex(){
           // nextInt(16) gives 0..15, the % 16 leaves it unchanged, and +1 shifts it to 1..16; a
           // new Random is made on each call.
           return ((new Random()).nextInt(16)%16+1);
    }

    /**将带参数的int值转换成byte数组，低位在前
     * @param value
     * @param length
     * @return
     */
    private byte[] intToBytes(int value,int length) {
        byte[] targets=new byte[length];
        for(int i=0;i<4&&i<length;i++){
            // Byte i holds bits 8i to 8i+7, low byte first; with length 2 only the low 16 bits are
            // kept.
            targets[i] = (byte) ((value >> i*8) & 0xff);
        }
        return targets;
    }

    /**组装协议包，可附带二进制语音数据
     * @param json
     * @param voice
     * @param type
     * @return
     */
    private byte[] buildPacket(byte[] json,byte[] voice,byte type){
        int voiceLength=(voice!=null&&voice.length>0)?voice.length:0;
        LogUtil.logInfo("BytEncode:"+"->voiceLength:"+voiceLength+"-->type:"+type);
        byte[] result=new byte[11+json.length+voiceLength];

        // 设置头部
        result[0] = 'B';
        result[1] = 'Y';
        result[2] = 'T';

        // 设置包总长:body+4个字节的包总长
        byte[] int_byte=intToBytes(json.length+4+voiceLength,4);
        int j=0;
        for(int i=int_byte.length-1;i>=0;i--)
        {
            result[3+j]=int_byte[i];
            j++;
        }
        // 设置类型字节（是否带语音）
        result[8] = type;
        // 设置json长度
        byte[] json_length_byte=intToBytes(json.length,2);
        int m=0;
        for(int i=json_length_byte.length-1;i>=0;i--)
        {
            result[9+m]=json_length_byte[i];
            m++;
        }
        // 设置json内容
        for (int i = 0; i < json.length; i++) {
            result[i+11] = json[i];
        }

        // 设置语音内容
        for (int i = 0; voiceLength!=0&&i < voice.length; i++) {
            result[json.length+11+i] = voice[i];
        }
        return result;
    }



	@Override
	public void encode(IoSession session, Object message,
                       ProtocolEncoderOutput out) {

        // A message that is not an OutgoingRequest fails this cast with ClassCastException.
        OutgoingRequest request=(OutgoingRequest) message;
        Packet packet=request.toPacket();
        // The type byte is 1 only for non-empty voice data, so it is always 0 or 1, which the
        // decoder reads as uncompressed.
        int hasVoice=(packet.getData()!=null&&packet.getData().length>0)?1:0;
        String jsonString=packet.getJson();
        int randomIndex=this.randomIndex();
        LogUtil.logInfo("BytEncode"+"->json:->"+jsonString+" index:"+randomIndex);
        String encryption=this.encryptUtil.encrypt(jsonString, randomIndex);
        // Lengths come from the encrypted string's default-charset bytes, not from the original
        // JSON.
        byte[] json=encryption.getBytes();
        byte[] voice=packet.getData();

        byte[] result=this.buildPacket(json,voice,(byte)hasVoice);
        // 设置加密索引
        result[7]=(byte)randomIndex;

		
		IoBuffer buffer = IoBuffer.allocate(result.length).setAutoExpand(true);
		buffer.put(result);
        buffer.flip();
        out.write(buffer);
        buffer.free();
	}
}
