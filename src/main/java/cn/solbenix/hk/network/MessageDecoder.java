/*
 * Turns the cumulated byte stream into ResultEntity objects. Each frame has an 11-byte header: the
 * ASCII marker BYT, a 4-byte big-endian length that counts the body plus 4, one encryption-index
 * byte, one flag byte and a 2-byte big-endian text length; the body follows. doDecode reads the
 * header through parseHeader, splits the body into text and trailing voice bytes, gunzips the text
 * when the flag asks for it, decrypts it, and passes a Packet to ResultEntity.fromPacket.
 */
package cn.solbenix.hk.network;

import android.text.TextUtils;

import cn.solbenix.hk.encrypt.EncryptUtil;
import cn.solbenix.hk.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**协议的数据解码类
 */
public class MessageDecoder extends CumulativeProtocolDecoder {
	private EncryptUtil encryptUtil = new EncryptUtil();

    /**将一个byte值转换成无符号的int值（0~255）
     * @param value
     * @return
     */
    private int  unsignedByte(byte value){

        // For a byte, value % 256 equals value, so negatives get 256 added: -1 becomes 255 and 127
        // stays 127, giving 0..255.
        int result = value % 256;
        if(value < 0) {
            if(result >= -128){
                result =result+256;
            }

        } else if (result > 127) {
            result = result - 256;
        }
        return result;
    }

    /**将2个字节转换成无符号short值，高位在前
     */
    private int readUnsignedShort(byte high,byte low){
        // Example: high 0x01 and low 0x2C give 256 + 44 = 300.
        return (unsignedByte(high) << 8) + unsignedByte(low);
    }
    /**将4个字节转换成有符号（补码）Int，小端对齐
     * @param byte0
     * @param byte1
     * @param byte2
     * @param byte3
     * @return
     */
    private int readLittleEndianInt(byte byte0, byte byte1, byte byte2, byte byte3) {
        // byte0 is the least significant; parseHeader passes header bytes 6..3, so on the wire the
        // length is big-endian. A top byte of 0x80 or more lands in the sign bit and yields a
        // negative int.
        return unsignedByte(byte0) + (unsignedByte(byte1) << 8) + (unsignedByte(byte2) << 16) + (unsignedByte(byte3) << 24);
    }

    /**
     * 从source的start位置开始复制length个字节
     *
     * @param source 源byte数组
     * @param start 起始位置
     * @param length 复制的长度
     *
     */
    private byte[] copyRange(byte[] source ,int start,Integer length){
        // No bounds check: the caller must keep start + length <= source.length, or an
        // ArrayIndexOutOfBoundsException is thrown.
        byte[] result=new byte[length];

        for(int i=start;i<start+length;i++){
            result[i-start]=source[i];
        }
        return  result;
    }

    /**同copyRange，起始位置越界或长度不大于0时返回null
     */
    private byte[] copyRangeIfValid(byte[] source ,int start,Integer length){
        byte[] result=null;
        // Example: a 20-byte body with a 20-byte text gives start 20 > 19, so null and no voice.
        if(source.length-1<start||length<=0)
            return result;
        result=new byte[length];
        for(int i=start;i<start+length;i++){
            result[i-start]=source[i];
        }
        return  result;
    }

    private Integer[] parseHeader(byte[] header){
        Integer[] result=null;
        byte[] head_flag={header[0],header[1],header[2]};
        String header_string=new String(head_flag);
        if(!header_string.equals("BYT"))
            return result;
        //字符串比较，对比字节数组头的前三个字节，预置协议头

        result=new Integer[] { readLittleEndianInt(header[6], header[5], header[4], header[3]),readUnsignedShort(header[9],header[10]),(int)header[8],(int)header[7]};
        return result;
    }

    /**将一个gzip编码的byte[]数据解压成String
     * @param gzipBytes
     * @return
     * @throws IOException
     */
    public String decompressGzip(byte[] gzipBytes) throws IOException{
        // A body that is not gzip makes the GZIPInputStream constructor throw IOException, which
        // leaves doDecode; output is decoded with the default charset.
        ByteArrayInputStream bis=new ByteArrayInputStream(gzipBytes);
        GZIPInputStream gis=new GZIPInputStream(bis);
        byte[] buffer=new byte[1024];
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        int len;
        try {
            while((len=gis.read(buffer,0,buffer.length))!=-1){
                bos.write(buffer, 0, len);
            }
        } finally {
            gis.close();
        }
        byte[] result=bos.toByteArray();
        String str=new String(result,0,result.length);
        bos.flush();
        bos.close();
        bis.close();
        return str;

    }


	@Override
	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out)
			throws IOException {

        if(in.remaining()>=11) {
            byte[] header = new byte[11];
            // The mark lets in.reset() rewind to the header start when the body has not fully
            // arrived.
            in.mark();
            in.get(header);
            Integer[] header_message = parseHeader(header);
            // A bad marker, a length under 4 or a text length larger than the body cannot be
            // resynchronised, so every buffered byte is skipped and false returned.
            if(header_message==null||header_message[0]<4||header_message[1]>header_message[0]-4){
                in.position(in.limit());
                return false;
            }
            LogUtil.logInfo("----->body长度:"+header_message[0]+"##body中文本长度:"+header_message[1]+"##缓存remain："+in.remaining()+"---->flag: "+header_message[2]+" ##index:"+(header_message[3]-1));
            if (in.remaining() >= header_message[0]-4) {
                Packet packet = new Packet();
                byte[] package_message=new byte[header_message[0]-4];
                in.get(package_message);
                byte[] voice_byte = copyRangeIfValid(package_message,header_message[1],header_message[0]-4-header_message[1]);
                //截取语音字节数组
                byte[] json_byte=copyRange(package_message,0,header_message[1]);
                //截取text字节数组
                String json=null;
                // Flags 0 and 1 mean plain text; any other value is taken as gzip.
                if (header_message[2] == 1 || header_message[2]==0) {
                    //未压缩，直接按默认编码转换成字符串
                    json = "" + new String(json_byte);
                }else {
                    //GZIP压缩状态，先解压
                    json = "" +decompressGzip(json_byte);
                }

                //解密JSON格式的字符串
                if(header_message[3] != 0)
                    json=encryptUtil.decrypt(json,header_message[3]-1);

                if(TextUtils.isEmpty(json))
                    //如果json字符串为空，则表示，解密出现异常
                {
                    LogUtil.logError(String.valueOf(MessageDecoder.class)+"解密异常");
                }else{
                    packet.setJson(json);
                    LogUtil.logInfo("BytDeCode:"+"->Json:decrypt->"+json+"### JsonByteLength="+json.getBytes().length);
                    if(voice_byte!=null)
                        LogUtil.logInfo("BytDeCode:"+"->voice:"+voice_byte+"###voice:"+voice_byte.length);
                    packet.setData(voice_byte);//封装解码后的json数据与byte数据

                    out.write(ResultEntity.fromPacket(packet));//使用write（），上抛整合成功的包
                }
                // True is returned even when the frame was dropped as empty, since its bytes are
                // consumed; the cumulative decoder then calls doDecode again for any leftover
                // bytes.
                return true;
            } else {
                //如果流中的有用数据不够app包的长度，放弃本次读取，将流指针设置到上次标识位，等待下次收到数据后再次处理
                in.reset();
                return false;
            }
        }else {
            return false;
        }
	}
	
}
