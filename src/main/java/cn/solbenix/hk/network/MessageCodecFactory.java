/*
 * Gives the MINA codec filter one MessageDecoder and one MessageEncoder for encoding and decoding
 * socket messages.
 */
package cn.solbenix.hk.network;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * Socket消息编码解码注入器
 */
public class MessageCodecFactory implements ProtocolCodecFactory {
	/**
	 * Both are created once with the factory and returned for every session, so all sessions share
	 * the same two objects.
	 */
	MessageDecoder decoder = new MessageDecoder();
	MessageEncoder	encoder = new MessageEncoder();
	@Override
	public ProtocolDecoder getDecoder(IoSession session) {
		return decoder;
	}

	@Override
	public ProtocolEncoder getEncoder(IoSession session) {
		return encoder;
	}
}
