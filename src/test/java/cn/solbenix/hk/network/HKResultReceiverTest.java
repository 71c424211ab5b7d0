/*
 * Registers two HKResultReceiver subclasses for the answer command, one untagged and one tagged
 * with an id. It sends two replies through BroadcastHelper and compares what each receiver
 * recorded. The main looper is idled after each send, so each delivery happens before the next
 * reply goes out.
 */
package cn.solbenix.hk.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.bean.AnsEntity;
import cn.solbenix.hk.log.BroadcastHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reply reaches the receivers registered for its cmd; a tagged receiver only gets the reply sent with its id. */
@RunWith(RobolectricTestRunner.class)
public class HKResultReceiverTest {

    /**
     * Records each delivered reply as id:recmd, so the order and content of deliveries compare as
     * one string.
     */
    static class Collector extends HKResultReceiver {
        final List<String> got = new ArrayList<String>();

        Collector(String tag) {
            super(tag);
        }

        @Override
        public void onResult(Context context, Intent intent, ResultEntity r) {
            got.add(r.id + ":" + ((AnsEntity) r.paraEntity).recmd);
        }
    }

    private static ResultEntity reply(String id, String recmd) {
        // An ans reply with the given id and recmd and status 0, built with no binary data.
        return ResultEntity.fromJsonAndBytes("{\"cmd\":\"ans\",\"id\":\"" + id + "\",\"para\":{\"recmd\":\"" + recmd
                + "\",\"status\":\"0\"}}", null);
    }

    @Test
    public void taggedReceiverGetsOnlyItsOwnReply() {
        HKApplication app = HKApplication.getInstance();
        Collector any = new Collector(null);
        Collector tagged = new Collector("AddC111");
        BroadcastHelper.registerPrefixedReceiver(app, ResponseCommands.answer, any);
        BroadcastHelper.registerPrefixedReceiver(app, ResponseCommands.answer, tagged);

        BroadcastHelper.sendResultBroadcast(ResponseCommands.answer, app, reply("1700", "opt"));
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastHelper.sendResultBroadcast(ResponseCommands.answer, app, reply("AddC111", "fnSetOneNew"));
        shadowOf(Looper.getMainLooper()).idle();

        // The untagged receiver gets both replies. The tagged one gets only the reply whose id
        // equals its tag.
        assertEquals("[1700:opt, AddC111:fnSetOneNew]", any.got.toString());
        assertEquals("[AddC111:fnSetOneNew]", tagged.got.toString());
    }
}
