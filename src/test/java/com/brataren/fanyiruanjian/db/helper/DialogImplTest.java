/*
 * Robolectric test of DialogImpl on the app database. It inserts two utterances, checks that
 * queryAll returns them latest first with every field kept, deletes one by id, and then clears the
 * table.
 */
package com.brataren.fanyiruanjian.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.brataren.fanyiruanjian.db.bean.DialogBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogImplTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void dialogLinesAreStoredDeletedAndCleared() {
        // The test expects an empty table before its own inserts.
        assertTrue(DialogImpl.queryAll(context).isEmpty());
        // as VoiceFragment stores a translated utterance: Chinese speech is type 0, English type 1
        DialogImpl.insertFile(context, new DialogBean(0, "你好", "hello", "http://tts/zh", "http://tts/en"));
        DialogImpl.insertFile(context, new DialogBean(1, "thanks", "谢谢", "http://tts/en2", "http://tts/zh2"));

        List<DialogBean> all = DialogImpl.queryAll(context);
        assertEquals(2, all.size());
        // Index 0 is the second insert, so queryAll returns the later row first.
        assertEquals(1, all.get(0).getItemType());
        assertEquals("thanks", all.get(0).getFormText());
        assertEquals(0, all.get(1).getItemType());
        assertEquals("hello", all.get(1).getToText());
        assertEquals("http://tts/zh", all.get(1).getFormVoice());
        assertEquals("http://tts/en", all.get(1).getToVoice());

        // Removes the English line; only the Chinese one should remain.
        DialogImpl.deleteByid(context, all.get(0).getId());
        List<DialogBean> left = DialogImpl.queryAll(context);
        assertEquals(1, left.size());
        assertEquals("你好", left.get(0).getFormText());

        // deleteTable must leave queryAll empty, not just remove the rows read earlier.
        DialogImpl.deleteTable(context);
        assertTrue(DialogImpl.queryAll(context).isEmpty());
    }
}
