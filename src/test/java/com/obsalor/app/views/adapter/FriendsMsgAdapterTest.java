/*
 * Tests FriendsMsgAdapter, whose rows follow a list of keys and show the chat each key maps to.
 * chats builds the map, shown binds an adapter over keys and map in a RecyclerView on a bare
 * Activity, and names reads each shown row's nickname. Both shown and names idle the main looper
 * first, so the rows are bound and laid out. One test swaps in new keys and a new map through
 * update and checks the rows follow the new key order. The other removes a key's chat from the
 * map, keeps the key, and checks that the row still shows but has an empty name and that tapping
 * it calls no listener.
 */
package com.obsalor.app.views.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.Touch;
import com.obsalor.app.modelbean.ChatGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat list's rows, each showing the chat stored under its key, in a RecyclerView on a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class FriendsMsgAdapterTest {

    /** A key -> chat map, each chat named after its key in capitals. */
    private static ConcurrentHashMap<String, ChatGroupBean> chats(String... keys) {
        // A ConcurrentHashMap, the type the adapter's constructor and update take.
        ConcurrentHashMap<String, ChatGroupBean> map = new ConcurrentHashMap<>();
        for (String key : keys) {
            ChatGroupBean chat = new ChatGroupBean();
            // Upper case tells a shown name from its key: key "a" shows "A".
            chat.setName(key.toUpperCase());
            chat.setText("text of " + key);
            map.put(key, chat);
        }
        return map;
    }

    /** The list on a plain screen, bound to an adapter over the keys and map. */
    private static RecyclerView shown(List<String> keys, ConcurrentHashMap<String, ChatGroupBean> map) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new FriendsMsgAdapter(keys, map, screen));
        // Setting the list as content attaches it, so the looper idle below lays out its rows.
        screen.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The names on the rows shown, top to bottom. */
    private static List<String> names(RecyclerView list) {
        // Idling first lets a relayout queued by update finish before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_friend_msg_nickname)).getText().toString());
        }
        return names;
    }

    @Test
    public void updateShowsTheNewChatList() {
        RecyclerView list = shown(new ArrayList<>(Arrays.asList("a", "b")), chats("a", "b"));
        assertEquals(Arrays.asList("A", "B"), names(list));
        ((FriendsMsgAdapter) list.getAdapter()).update(new ArrayList<>(Arrays.asList("c", "a")), chats("a", "c"));
        // Order follows the key list ("c", "a"), not the map.
        assertEquals(Arrays.asList("C", "A"), names(list));
    }

    @Test
    public void rowWhoseChatIsGoneShowsAndOpensNoChat() {
        List<String> keys = new ArrayList<>(Arrays.asList("a"));
        ConcurrentHashMap<String, ChatGroupBean> map = chats("a");
        RecyclerView list = shown(keys, map);
        FriendsMsgAdapter adapter = (FriendsMsgAdapter) list.getAdapter();
        List<String> opened = new ArrayList<>();
        adapter.setOnItemClickListener(new FriendsMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemCick(ChatGroupBean chat) {
                opened.add(chat.getName());
            }

            @Override
            public void onItemLongCick(ChatGroupBean chat, int pos) {
            }
        });
        assertEquals(Arrays.asList("A"), names(list));
        // The key stays in the list while its chat is removed from the map.
        map.remove("a");
        adapter.update(keys, map);
        // The key's row is still shown, with an empty nickname.
        assertEquals(Arrays.asList(""), names(list));
        Touch.tap(list.getChildAt(0));
        // The tap reaches no onItemCick call.
        assertEquals(new ArrayList<String>(), opened);
    }
}
