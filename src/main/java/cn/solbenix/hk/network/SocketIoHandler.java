/*
 * Bridges MINA session events to an Android Handler as message codes: 201 opened, 200 received
 * with the object attached, 300 sent, 404 exception and 202 closed. Receivers then run on the
 * Handler's looper thread rather than MINA's I/O thread. Received and sent messages are forwarded
 * only for the session LongSocketClient currently holds, and every close resets the login
 * attribute and asks LongSocketClient to reconnect.
 */
package cn.solbenix.hk.network;

import android.os.Handler;
import android.os.Message;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.log.LogUtil;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.FilterEvent;

/** Socket事件监听类,通过mina调用
 * 通过Handler把通信事件转发出去
 */
public class SocketIoHandler implements IoHandler {

    // 需要一个Handler用来处理通信Message
    private Handler uiHandler;

    public SocketIoHandler(Handler handler) {
        this.uiHandler = handler;
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        // When caught an protocol exception, close the session.
        Message msg = uiHandler.obtainMessage();
        msg.what = 404;
        uiHandler.sendMessage(msg);
        // close(false) lets queued writes flush before closing; sessionClosed then starts a
        // reconnect.
        session.close(false);
        LogUtil.logError(
                "BytSocketIOHandler->BytSocketIOHandler.exceptionCaught:"+cause);
    }

    @Override
    public void inputClosed(IoSession session) {
        LogUtil.logInfo(
                "BytSocketIOHandler->inputClosed:"+session.getId()+" TheadName:"+Thread.currentThread().getName());
        try {
            // Sleeps on the calling thread for 3 s, then closes at once; an interrupt skips the
            // wait but still closes.
            Thread.sleep(3000);
            session.close(true);
        } catch (InterruptedException e) {
            session.close(true);
        }

    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        LogUtil.logInfo(
                "BytSocketIOHandler->messageReceiveds:"+session);
        // Events from any session other than the current one are logged and dropped.
        if(LongSocketClient.getInstance().getSession().getId()!=session.getId()) {
            LogUtil.logError("IoSessionId不同");
        }else {
            Message msg = uiHandler.obtainMessage();
            msg.what = 200;
            msg.obj = message;
            uiHandler.sendMessage(msg);
        }

    }



    @Override
    public void messageSent(IoSession session, Object message) {
        LogUtil.logInfo(
                "BytSocketIOHandler->messageSent:"+message);
        if(LongSocketClient.getInstance().getSession().getId()!=session.getId()) {
            LogUtil.logError("IoSessionId不同");
        }else {
        Message msg = uiHandler.obtainMessage();
        msg.what = 300;
        msg.obj = message;
        uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void sessionClosed(IoSession session) {
        LogUtil.logError("BytSocketIOHandler->sessionClosed");
        uiHandler.sendEmptyMessage(202);
        HKApplication.getInstance().putAttribute("login",false);
        // Runs for every close, including those started by exceptionCaught and inputClosed.
        LongSocketClient.getInstance().reconnect();
    }

    @Override
    public void sessionCreated(IoSession session) {
        LogUtil.logInfo(
                "BytSocketIOHandler->sessionCreated:"+session);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) {
        LogUtil.logInfo(
                "BytSocketIOHandler->sessionIdle:"+status);
    }


    @Override
    public void sessionOpened(IoSession session) {
        LogUtil.logInfo(
                "BytSocketIOHandler->sessionOpened:"+session);
        // Login state starts false on each new connection.
        HKApplication.getInstance().putAttribute("login",false);
        // Connected before link_success goes out, so the login its receivers send is not refused.
        LongSocketClient.getInstance().connected = true;
        uiHandler.sendEmptyMessage(201);
    }

    @Override
    public void event(IoSession session, FilterEvent event) {
    }

}
