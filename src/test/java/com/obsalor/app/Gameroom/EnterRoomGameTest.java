package com.obsalor.app.Gameroom;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.BuySkillCardAddTimeSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPolice;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceVote;
import com.obsalor.app.Message.SocketMessages.KillPeopleVote;
import com.obsalor.app.Message.SocketMessages.LoversIdentifySyn;
import com.obsalor.app.Message.SocketMessages.WolfKillPeopleSyn;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelfSyn;
import com.obsalor.app.Message.SocketMessages.WolfVotePeople;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game played on the real room screen against the stand-in's game steps. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EnterRoomGameTest {
    private Table table;

    @After
    public void leave() {
        if (table != null) {
            table.close();
        }
    }

    /**
     * The 3×3 offer, a row per identity with its three tiers side by side, each price under its
     * card; tiers above one's gold are disabled and covered; the bought identity is dealt.
     */
    @Test
    public void buysAnIdentityBeforeTheDeal() throws Exception {
        table = new Table(1, 1, 5, null);
        StandIn.gold(table.me, 200);
        table.start();
        Table.await(() -> table.screen.buyingIdentifyDialog != null);
        View dialog = table.screen.buyingIdentifyDialog.contentView;
        layOut(table.screen.buyingIdentifyDialog);
        Rect above = new Rect();
        for (int who = 1; who <= 3; who++) {
            Rect low = bounds(dialog, "iv_identify" + who + "_low");
            assertTrue(low.top > above.bottom);
            Rect left = new Rect();
            for (String tier : new String[] {"low", "middle", "high"}) {
                Rect card = bounds(dialog, "iv_identify" + who + "_" + tier);
                Rect price = bounds(dialog, "tv_identify" + who + "_" + tier);
                assertTrue(card.top == low.top && card.left > left.right);
                assertTrue(price.top >= card.bottom && price.centerX() > card.left && price.centerX() < card.right);
                if (!tier.equals("low")) { // 100 / 300 / 600 against 200 gold
                    assertEquals(card, bounds(dialog, "iv_no_select_identify" + who + "_" + tier));
                }
                left = card;
            }
            above = low;
        }
        assertTrue(dialog.findViewById(R.id.iv_identify2_low).isEnabled());
        assertFalse(dialog.findViewById(R.id.iv_identify2_middle).isEnabled());
        assertFalse(dialog.findViewById(R.id.iv_identify3_high).isEnabled());
        assertEquals("金币不足", ((TextView) dialog.findViewById(R.id.tv_identify1_high)).getText().toString());

        byte wanted = table.screen.canBuyingIdentifySyn.identify2;
        dialog.findViewById(R.id.iv_identify2_low).performClick();
        assertFalse(dialog.findViewById(R.id.iv_identify1_high).isShown()); // the cards are hidden
        Table.await(() -> table.screen.mainIdentify != 0);
        assertEquals(wanted, table.screen.mainIdentify);
        assertEquals(100, table.me.gold);
    }

    /** The guard protects a player; the next night that one and the dead get no button. */
    @Test
    public void guardProtectsNotTheSameOneTwice() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 8});
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.uid(2)));
        table.start();
        table.passUntil(8);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        table.voteButton(1).performClick();
        Table.await(() -> table.screen.lastSaveSuccessUid == table.uid(1));

        table.passUntil(32);
        Table.await(() -> table.voteButton(3).getVisibility() == View.VISIBLE);
        assertEquals(1, table.room.players.get(table.uid(2)).lifeState);
        assertNotEquals(View.VISIBLE, table.voteButton(1).getVisibility());
        assertNotEquals(View.VISIBLE, table.voteButton(2).getVisibility());
    }

    /** The seer checks a player (not herself) and sees the result. */
    @Test
    public void seerChecksAPlayer() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 1, 5, 6, 2, 3});
        table.start();
        table.passUntil(9);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, table.voteButton(6).getVisibility());
        table.voteButton(1).performClick();
        Table.await(() -> table.screen.mPresenter.beCheckedList.contains(table.uid(1)));
        assertEquals(1, table.screen.mPresenter.mapUid.get(table.uid(1)).mainIdentity); // 1 = a bad one
    }

    /** The wolves vote a kill (the witch learns the victim); in the day a wolf reveals itself. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void wolvesKillAndAWolfRevealsItself() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 1, 2});
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.uid(2)));
        table.start();
        table.passUntil(10);
        Table.await(() -> table.voteButton(2).getVisibility() == View.VISIBLE);
        table.voteButton(2).performClick();
        Table.await(() -> table.seat(3).last(CmdUtils.WOLF_KILL_PEOPLE_SYN) != null);
        assertEquals(Arrays.asList(table.uid(2)), ((WolfKillPeopleSyn) table.seat(3).last(CmdUtils.WOLF_KILL_PEOPLE_SYN)).dyingList);

        table.passUntil(14);
        Table.await(() -> table.screen.findViewById(R.id.img_blew).getVisibility() == View.VISIBLE);
        // Step 14 also asks the user to run for sheriff; its dialog stands over the room until declined.
        RoomSupport.tap(campaignDialog().findViewById(R.id.btn_cancel));
        RoomSupport.tap(table.screen.findViewById(R.id.img_blew));
        Table.await(() -> table.seat(2).last(CmdUtils.WOLF_SHOW_HIM_SELF_SYN) != null);
        assertEquals(table.me.uid, ((WolfShowHimSelfSyn) table.seat(2).last(CmdUtils.WOLF_SHOW_HIM_SELF_SYN)).killHimSelfUid);
        Table.await(() -> table.screen.mPresenter.mapUid.get(table.me.uid).lifeState == 1);
    }

    /**
     * The witch saves tonight's victim, cannot poison that night nor save again, and poisons on
     * a later night. The steps' sounds on the way open their files, the day's (37) too.
     */
    @Test
    public void witchUsesEachDrugOnce() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 6, 1, 2, 5});
        List<ShadowMediaPlayer> sounds = new ArrayList<>();
        Set<Byte> voiced = new HashSet<>();
        ShadowMediaPlayer.setCreateListener((player, sound) -> {
            sounds.add(sound);
            voiced.add((byte) table.field("currentGameStep"));
        });
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.uid(2)));
        table.seat(1).onStep.put(34, s -> wolfVote(s, table.uid(2)));
        table.start();
        table.passUntil(11);
        Table.await(() -> table.voteButton(2).getVisibility() == View.VISIBLE);
        table.voteButton(2).performClick();
        Table.await(() -> table.screen.hasUseSaveDrug);
        table.passUntil(12);
        assertNotEquals(View.VISIBLE, table.voteButton(1).getVisibility());

        table.passUntil(35);
        Table.await(() -> (boolean) table.field("isWitchSavingPeople"));
        assertEquals(table.uid(2), (long) EnterRoomActivity.beKillListTonight.get(0));
        assertNotEquals(View.VISIBLE, table.voteButton(2).getVisibility());
        table.passUntil(36);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        table.voteButton(1).performClick();
        Table.await(() -> table.screen.hasUseKillDrug);
        Table.await(() -> table.room.players.get(table.uid(1)).lifeState == 1);
        Table.await(() -> voiced.contains((byte) 37));
        for (ShadowMediaPlayer sound : sounds) {
            assertNotNull(sound.getDataSource());
        }
    }

    /** After the first night the witch gets no antidote button on her own seat. */
    @Test
    public void witchCannotSaveHerselfAfterTheFirstNight() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 6, 1, 2, 5});
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.uid(2)));
        table.seat(1).onStep.put(34, s -> wolfVote(s, table.me.uid));
        table.start();
        table.passUntil(35);
        Table.await(() -> (boolean) table.field("isWitchSavingPeople"));
        assertEquals(table.me.uid, (long) EnterRoomActivity.beKillListTonight.get(0));
        assertNotEquals(View.VISIBLE, table.voteButton(6).getVisibility());
    }

    /** Run for sheriff, then withdraw (allowed once there is another candidate). */
    @Test
    public void runsForSheriffAndWithdraws() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 6});
        table.seat(1).onStep.put(14, s -> campaign(s, 1));
        table.start();
        table.passUntil(14);
        // the campaign dialog asks whether to run; 确定, tapped, runs
        ArrayList<View> asked = new ArrayList<>();
        campaignDialog().getWindow().getDecorView().findViewsWithText(asked,
                table.screen.getString(R.string.police_open_question), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(asked.size() == 1 && Touch.wholeOnScreen(asked.get(0)));
        runForSheriff();
        View withdraw = table.screen.findViewById(R.id.imgTuishui);
        Table.await(() -> withdraw.getVisibility() == View.VISIBLE && withdraw.isEnabled());
        withdraw.performClick();
        Table.await(() -> table.room.players.get(table.me.uid).policeState == 3);
        Table.await(() -> withdraw.getVisibility() != View.VISIBLE);
    }

    /** Vote for sheriff; a tie goes to a second vote among the tied. */
    @Test
    public void votesForSheriffAndBreaksTheTie() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 6});
        table.seat(1).onStep.put(14, s -> campaign(s, 1));
        table.seat(2).onStep.put(14, s -> campaign(s, 1));
        table.seat(3).onStep.put(16, s -> sheriffVote(s, table.uid(2)));
        table.start();
        table.passUntil(16);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, table.voteButton(3).getVisibility());
        table.voteButton(1).performClick();
        table.awaitActed();
        table.passUntil(18);
        assertEquals(new HashSet<>(Arrays.asList(table.uid(1), table.uid(2))), new HashSet<>(table.screen.twiceVoteList));
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        table.voteButton(1).performClick();
        Table.await(() -> table.screen.mPresenter.mapUid.get(table.uid(1)).isPolice == 1);
    }

    /** The sheriff sets who speaks first. */
    @Test
    public void sheriffSetsTheSpeakingOrder() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 6});
        table.start();
        table.passUntil(14);
        runForSheriff();
        table.passUntil(24);
        // the sheriff (seat 6 of 6) may start with a neighbour: seat 5 or seat 1
        Table.await(() -> table.screen.isPolice && table.voteButton(5).getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, table.voteButton(3).getVisibility());
        table.voteButton(5).performClick();
        table.awaitActed();
        table.passUntil(25);
        Table.await(() -> Table.firstSpeaker(table.seat(1), 25) != 0);
        assertEquals(table.uid(5), Table.firstSpeaker(table.seat(1), 25));
    }

    /** The sheriff in seat 2 may start with seat 1 as well as seat 3. */
    @Test
    public void sheriffInSeatTwoMayStartWithSeatOne() throws Exception {
        table = new Table(1, 1, 1, 4, new int[] {2, 6, 3, 5, 1, 2});
        table.start();
        table.passUntil(14);
        runForSheriff();
        table.passUntil(24);
        Table.await(() -> table.screen.isPolice && table.voteButton(3).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, table.voteButton(1).getVisibility());
        RoomSupport.tap(table.voteButton(1));
        table.awaitActed();
        table.passUntil(25);
        Table.await(() -> Table.firstSpeaker(table.seat(1), 25) != 0);
        assertEquals(table.uid(1), Table.firstSpeaker(table.seat(1), 25));
    }

    /** Vote to exile; a tie is voted again among the tied only. */
    @Test
    public void exilesAfterASecondVote() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 1});
        table.seat(2).onStep.put(26, s -> exileVote(s, table.uid(2)));
        table.start();
        table.passUntil(26);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        table.voteButton(1).performClick();
        table.awaitActed();
        table.passUntil(28);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, table.voteButton(3).getVisibility());
        table.voteButton(1).performClick();
        Table.await(() -> table.screen.mPresenter.mapUid.get(table.uid(1)).lifeState == 1);
        assertEquals(1, table.room.players.get(table.uid(1)).lifeState);
    }

    /** The hunter killed in the night shoots a player. */
    @Test
    public void hunterShootsWhenKilled() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 6});
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.me.uid));
        table.start();
        table.passUntil(22);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        table.voteButton(1).performClick();
        Table.await(() -> table.screen.mPresenter.mapUid.get(table.uid(1)).lifeState == 1);
        assertEquals(1, table.room.players.get(table.uid(1)).lifeState);
    }

    /** The sheriff killed in the night hands the badge on. */
    @Test
    public void sheriffPassesTheBadgeWhenKilled() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 1});
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.me.uid));
        table.start();
        table.passUntil(14);
        runForSheriff();
        table.passUntil(22);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, table.voteButton(6).getVisibility());
        table.voteButton(1).performClick();
        Table.await(() -> table.screen.mPresenter.mapUid.get(table.uid(1)).isPolice == 1);
        assertEquals(1, table.room.players.get(table.uid(1)).isPolice);
    }

    /** An add-time card works in one's own turn to speak only. */
    @Test
    public void addsTimeInOwnTurnOnly() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 1});
        table.me.diamond = 5;
        table.start();
        table.passUntil(14);
        table.screen.findViewById(R.id.iv_add_15s).performClick();
        assertEquals("现在不能使用加时卡", ShadowToast.getTextOfLatestToast());
        table.passUntil(25);
        Table.await(() -> (long) table.field("needTalkUid") == table.me.uid);
        table.screen.findViewById(R.id.iv_add_15s).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_add_time_card).performClick();
        Table.await(() -> table.seat(1).last(CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN) != null);
        assertEquals(15000, ((BuySkillCardAddTimeSyn) table.seat(1).last(CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN)).hasSayTimes);
        assertEquals(4, table.me.diamond);
    }

    /**
     * 使用道具 opens the add-time cards (加时15秒/加时30秒) in a talk step and folds them again;
     * outside a talk step it only toasts, and the cards stay out of sight. Tapped where drawn.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void addTimeCardsOpenInATalkStepOnly() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 1});
        table.start();
        View stone = table.screen.findViewById(R.id.iv_use_stone);
        View cards = table.screen.findViewById(R.id.skill_cards);
        View add15 = table.screen.findViewById(R.id.iv_add_15s);
        View add30 = table.screen.findViewById(R.id.iv_add_30s);
        table.passUntil(14);
        RoomSupport.tap(campaignDialog().findViewById(R.id.btn_cancel)); // not running for sheriff
        table.passUntil(25);
        Table.await(() -> (long) table.field("needTalkUid") == table.me.uid);
        assertFalse(add15.getGlobalVisibleRect(new Rect()) || add30.getGlobalVisibleRect(new Rect()));
        RoomSupport.tap(stone);
        int open = Math.round(85 * table.screen.getResources().getDisplayMetrics().density);
        Table.await(() -> cards.getHeight() == open);
        assertTrue(Touch.wholeOnScreen(add15) && Touch.wholeOnScreen(add30));
        RoomSupport.tap(add30);
        Dialog use = ShadowDialog.getLatestDialog();
        assertEquals(table.screen.getString(R.string.use_add_time_card_30_dialog),
                ((TextView) use.findViewById(R.id.tv_use_add_time_card_content)).getText().toString());
        RoomSupport.frame();
        RoomSupport.tap(use.findViewById(R.id.tv_no_use_add_time_card));
        assertFalse(use.isShowing());
        RoomSupport.tap(stone);
        Table.await(() -> cards.getHeight() == 0);
        assertFalse(add15.getGlobalVisibleRect(new Rect()));

        table.passUntil(26); // the exile vote: no talk step
        RoomSupport.tap(stone);
        assertEquals(table.screen.getString(R.string.do_not_show_add_time_menu_4_current_step), ShadowToast.getTextOfLatestToast());
        RoomSupport.frame();
        assertEquals(0, cards.getHeight());
    }

    /** Holding the talk button twice in one's turn to speak sends the voice sync (1022) once. */
    @Test
    public void voiceSyncOncePerGame() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 2, 1});
        shadowOf(table.screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        table.start();
        table.passUntil(25);
        Table.await(() -> (long) table.field("needTalkUid") == table.me.uid);
        View talk = table.screen.findViewById(R.id.iv_btn_voice);
        for (int i = 0; i < 2; i++) {
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        Table.await(() -> table.room.voiceSyncs > 0);
        // each send runs on its own thread: a second 1022 would arrive within this grace
        Thread.sleep(500);
        assertEquals(1, table.room.voiceSyncs);
    }

    /**
     * The result dialog shows the winner, each player's card with seat, identity and fate on it,
     * and shows off through the share stand-in, each tapped where it is drawn.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTheResultAndSharesIt() throws Exception {
        Dialog result = playToTheResult();
        assertEquals(5, ((GridView) result.findViewById(R.id.gv_good_man_list)).getAdapter().getCount());
        assertEquals(1, ((GridView) result.findViewById(R.id.gv_bad_man_list)).getAdapter().getCount());
        assertTrue(Touch.wholeOnScreen(result.findViewById(R.id.iv_first_victory)));
        assertEquals(View.GONE, result.findViewById(R.id.iv_second_victory).getVisibility());
        assertEquals("刀死", deathOf(result, R.id.gv_good_man_list, 0)); // seat 2, the wolf's kill
        assertEquals("放逐", deathOf(result, R.id.gv_bad_man_list, 0)); // the wolf, exiled
        // the room's chat lists each seat, its fate and its whole identity, a line each (the judge may speak after it)
        String lines = table.chatLines().stream().filter(line -> line.startsWith("1号 ")).reduce((a, b) -> b).orElse(null);
        assertEquals("1号 放逐 狼人\n2号 刀死 预言家\n3号 存活 女巫\n4号 存活 村民\n5号 存活 村民\n6号 存活 村民", lines);
        View card = ((GridView) result.findViewById(R.id.gv_bad_man_list)).getChildAt(0);
        Rect on = bounds(card, "rl_identify");
        for (String part : new String[] {"tv_site_num1", "tv_identity", "tv_is_life", "iv_actor_icon"}) {
            assertTrue(part, on.contains(bounds(card, part)));
        }
        assertEquals("狼人", ((TextView) card.findViewById(R.id.tv_identity)).getText().toString());
        RoomSupport.tap(result.findViewById(R.id.share_result));
        Dialog show = ShadowDialog.getLatestDialog();
        RoomSupport.frame();
        RoomSupport.tap(show.findViewById(R.id.xuanyao_qq));
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());
        assertFalse(result.isShowing());
        assertEquals(1, table.room.step);
    }

    /** 返回房间, tapped where it is drawn, closes the result and brings the room's notice back. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void returnsToTheRoomFromTheResult() throws Exception {
        Dialog result = playToTheResult();
        RoomSupport.tap(result.findViewById(R.id.return_room));
        assertFalse(result.isShowing());
        assertEquals(View.VISIBLE, table.screen.findViewById(R.id.layout_notice).getVisibility());
    }

    /**
     * The day vote's result, in the room's chat and in the history drawer: a block for each voted-for
     * seat with its voters and one for those who gave up, each whole with its seat numbers. The drawer's
     * entry, drawn again once the room's socket thread has taken in the game's end, still holds the votes.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTheVoteResultWhole() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 1, 1});
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.uid(2)));
        table.seat(1).onStep.put(26, s -> exileVote(s, table.uid(4)));
        table.seat(3).onStep.put(26, s -> exileVote(s, table.uid(4)));
        table.seat(4).onStep.put(26, s -> exileVote(s, table.uid(1)));
        table.seat(1).onStep.put(34, s -> wolfVote(s, table.uid(3))); // the last god: the wolves win
        table.seat(3).onStep.put(36, s -> { }); // the witch holds the second night until the test lets it end
        table.start();
        table.passUntil(14);
        RoomSupport.tap(campaignDialog().findViewById(R.id.btn_cancel)); // not running for sheriff
        table.passUntil(26);
        Table.await(() -> table.voteButton(4).getVisibility() == View.VISIBLE);
        RoomSupport.tap(table.voteButton(4));
        // held at the second night's last step, once its first line is in: the chat stays as it is meanwhile
        Table.await(() -> table.room.step == 36 && (byte) table.field("currentGameStep") == 36
                && table.chatLines().contains("天黑请闭眼"));
        String votes = "{1=[4], 4=[1, 3, 6], 弃票=[5]}";
        ListView chat = table.screen.findViewById(R.id.ll_chat_content);
        chat.setSelection(table.voteEntry());
        RoomSupport.frame();
        assertEquals(votes, voteBlocks(chat));
        ListView drawer = table.screen.findViewById(R.id.lv_history_msgs);
        table.swipeOpenHistory();
        drawer.setSelection(table.voteEntry());
        RoomSupport.frame();
        assertEquals(votes, voteBlocks(drawer));

        table.seat(3).skip(36);
        long end = System.currentTimeMillis() + 60000;
        while (table.screen.mPresenter.isGameStart) { // the screen waits meanwhile: the game's end is not yet drawn
            assertTrue("the game goes on", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        drawer.invalidateViews(); // drawn again, as when a line comes
        drawer.measure(View.MeasureSpec.makeMeasureSpec(drawer.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(drawer.getHeight(), View.MeasureSpec.EXACTLY));
        drawer.layout(drawer.getLeft(), drawer.getTop(), drawer.getRight(), drawer.getBottom());
        // all alive again for the next game: the dead seer now counts as giving up too
        assertEquals("{1=[4], 4=[1, 3, 6], 弃票=[2, 5]}", voteBlocks(drawer));
    }

    /**
     * The vote entry's blocks in that list as drawn, each checked whole with its seat numbers: the seat each is
     * for (弃票 for the give-up block) and its voters' seats.
     */
    private static String voteBlocks(ListView list) {
        Map<String, Set<String>> blocks = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout result = list.getChildAt(i).findViewById(R.id.ll_ticket_result);
            for (int b = 0; result != null && b < result.getChildCount(); b++) {
                View block = result.getChildAt(b);
                assertTrue(Touch.wholeOnScreen(block));
                TextView seat = block.findViewById(R.id.tv_first_head);
                GridView voters = block.findViewById(R.id.gv_ticket_peoples);
                assertEquals(voters.getAdapter().getCount(), voters.getChildCount());
                Set<String> seats = new TreeSet<>();
                for (int v = 0; v < voters.getChildCount(); v++) {
                    TextView voter = voters.getChildAt(v).findViewById(R.id.tv_in_room_num);
                    assertTrue(Touch.wholeOnScreen(voter));
                    seats.add(voter.getText().toString());
                }
                assertTrue(!seat.isShown() || Touch.wholeOnScreen(seat));
                blocks.put(seat.isShown() ? seat.getText().toString() : "弃票", seats);
            }
        }
        return blocks.toString();
    }

    /** A six-seat game to its end: the wolf (seat 1) kills seat 2 and is exiled; the result dialog, laid out. */
    private Dialog playToTheResult() throws Exception {
        table = new Table(1, 1, 5, new int[] {2, 3, 5, 1, 1, 1});
        table.seat(1).onStep.put(10, s -> wolfVote(s, table.uid(2)));
        table.start();
        table.passUntil(26);
        Table.await(() -> table.voteButton(1).getVisibility() == View.VISIBLE);
        table.voteButton(1).performClick();
        Table.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.gv_good_man_list) != null);
        Dialog result = ShadowDialog.getLatestDialog();
        RoomSupport.frame();
        return result;
    }

    /** The thief picks one of two cards; with a wolf among them only the wolf may be taken. */
    @Test
    public void thiefMustTakeTheWolfCard() throws Exception {
        table = new Table(2, 7, 11, new int[] {2, 3, 5, 6, 2, 1, 1, 2, 1, 2, 1, 10, 1, 2});
        table.start();
        table.passUntil(5);
        Table.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_select_left) != null);
        Dialog thief = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, thief.findViewById(R.id.iv_forbid_left).getVisibility());
        assertEquals(View.INVISIBLE, thief.findViewById(R.id.iv_forbid_right).getVisibility());
        thief.findViewById(R.id.iv_select_right).performClick();
        Table.await(() -> table.screen.thiefOtherIdentifyRandom == 2);
        assertEquals(2, table.room.players.get(table.me.uid).otherIdentity);
    }

    /** Cupid links two lovers, and each lover is told who the other is. */
    @Test
    public void cupidLinksTwoLovers() throws Exception {
        table = new Table(2, 4, 11, new int[] {2, 3, 5, 6, 2, 1, 1, 2, 1, 2, 1, 7});
        table.start();
        table.passUntil(6);
        Table.await(() -> table.voteButton(12).getVisibility() == View.VISIBLE);
        table.voteButton(1).performClick();
        table.voteButton(12).performClick();
        Table.await(() -> table.screen.myLoverUid == table.uid(1));
        Table.await(() -> table.seat(1).last(CmdUtils.LOVERS_IDENTIFY_SYN) != null);
        assertEquals(table.me.uid, (long) ((LoversIdentifySyn) table.seat(1).last(CmdUtils.LOVERS_IDENTIFY_SYN)).myLoverUid);
        assertEquals(7, ((LoversIdentifySyn) table.seat(1).last(CmdUtils.LOVERS_IDENTIFY_SYN)).mainIdentify);
    }

    /** Lays the dialog out on a 1080×1920 screen, as shown. */
    private static void layOut(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Where the view of that id name is in its window. */
    private static Rect bounds(View root, String id) {
        View view = root.findViewById(root.getResources().getIdentifier(id, "id", "com.obsalor.app"));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The life label (存活 or how the player died) of that row of a result list. */
    private static String deathOf(Dialog result, int list, int row) {
        GridView grid = result.findViewById(list);
        View item = grid.getAdapter().getView(row, null, grid);
        return ((TextView) item.findViewById(R.id.tv_is_life)).getText().toString();
    }

    /** The sheriff campaign dialog (step 14), once it shows laid out. */
    private static Dialog campaignDialog() {
        Table.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).getWidth() > 0);
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the sheriff campaign dialog with "run", tapped, and waits until the room has the candidate (sends may overtake). */
    private void runForSheriff() {
        RoomSupport.tap(campaignDialog().findViewById(R.id.btn_enter));
        Table.await(() -> table.room.players.get(table.me.uid).policeState == 2);
    }

    private static void wolfVote(Table.Seat s, long target) {
        WolfVotePeople m = (WolfVotePeople) MessageFactory.CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
        m.setWolfKillData(s.user.uid, s.user.token, s.roomId, target);
        s.send(m);
    }

    private static void campaign(Table.Seat s, int op) {
        CampaignPolice m = (CampaignPolice) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE);
        m.setCampaignOperate(s.user.uid, s.user.token, s.roomId, (byte) op);
        s.send(m);
    }

    private static void sheriffVote(Table.Seat s, long target) {
        CampaignPoliceVote m = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
        m.setCampaignPoliceVote(s.user.uid, s.user.token, s.roomId, target);
        s.send(m);
    }

    private static void exileVote(Table.Seat s, long target) {
        KillPeopleVote m = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
        m.voteKillPeople(s.user.uid, s.user.token, s.roomId, target);
        s.send(m);
    }
}
