/*
 * Turns a one-byte step code into a fresh game-step object, where the code is the position of a
 * WerewolfGameStep constant cast to byte. A single static method walks an if-else chain that
 * compares the byte with each constant's ordinal and, on the first match, builds the matching step
 * class with its no-argument constructor. The chain covers preparation and identity, a first night
 * and a first day with their own step classes, a repeating night and day cycle, and the final
 * result. The INVALID code and any byte that matches no branch both yield null, so callers must
 * check the result before using it.
 */
package com.obsalor.app.WolfKillGameStep;

import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeBearRoar;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeDeadLaunchSkill;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeExileFirstTalk;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeExileFirstVote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeExileLaunchSkill;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeExileOrder;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeExilePublishLastWords;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeExileSecondTalk;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimeExileSecondVote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.DayTimePublishDeathInformation;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.EnterDayTime;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.EnterFirstDayTime;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.EnterFirstNight;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.EnterNight;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeBearRoar;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeDeadLaunchSkill;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeDeadPublishLastWords;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeExileFirstTalk;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeExileFirstVote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeExileLaunchSkill;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeExileOrder;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeExilePublishLastWords;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeExileSecondTalk;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimeExileSecondVote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimePoliceAbsentFirstVote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimePoliceAbsentSecondVote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimePoliceActor;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimePoliceActorFirstTalk;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimePoliceActorSecondTalk;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimePoliceElectionResilt;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstDayTimePublishDeathInformation;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightCUPID;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightGuard;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightLoves;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightProphet;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightTHief;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightWereWolf;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightWitchAntidote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.FirstNightWitchPoison;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.NightGuard;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.NightProphet;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.NightWereWolf;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.NightWitchAntidote;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.NightWitchPoison;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.PublishGameResult;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.StepIdentifyBuying;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.StepIdentity;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.StepPrepare;

/**
 * Holds no state: every result comes from the static method, so each call builds a new step object
 * and no step instance is shared between calls.
 */
public class WolfKillGameStepFactory {
	/**
	 * The byte is compared with (byte) ordinal(), so the mapping depends on the declaration order
	 * of WerewolfGameStep. Reordering or inserting constants changes which step a given byte
	 * selects, and byte values obtained before such a change would then map to different steps.
	 * For example, a byte equal to STEP_FIRST_NIGHT_GUARD.ordinal() fails every earlier test and
	 * returns a new FirstNightGuard.
	 */
	static public IWolfKillGameStep CreateInstance(byte step) {
		// INVALID has its own branch that returns null, the same result as the fall-through at the
		// end, so the return value alone cannot tell an INVALID byte from an unknown one.
		if (step == (byte)WerewolfGameStep.INVALID.ordinal()) {
			return null;
		} else if (step == (byte)WerewolfGameStep.STEP_PREPARE.ordinal()) {
			return new StepPrepare();
		} else if (step == (byte)WerewolfGameStep.STEP_IDENTITY_BUYING.ordinal()) {
			return new StepIdentifyBuying();
		} else if (step == (byte)WerewolfGameStep.STEP_IDENTITY_DISPLAY.ordinal()) {
			return new StepIdentity();
		} else if (step == (byte)WerewolfGameStep.STEP_ENTER_FIRST_NIGHT.ordinal()) {
			return new EnterFirstNight();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_THIEF.ordinal()) {
			return new FirstNightTHief();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_CUPID.ordinal()) {
			return new FirstNightCUPID();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_LOVERS.ordinal()) {
			return new FirstNightLoves();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_GUARD.ordinal()) {
			return new FirstNightGuard();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_PROPHET.ordinal()) {
			return new FirstNightProphet();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()) {
			return new FirstNightWereWolf();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_WITCH_ANTIDOTE.ordinal()) {
			return new FirstNightWitchAntidote();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_NIGHT_WITCH_POISON.ordinal()) {
			return new FirstNightWitchPoison();
		} else if (step == (byte)WerewolfGameStep.STEP_ENTER_FIRST_DAYTIME.ordinal()) {
			return new EnterFirstDayTime();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR.ordinal()) {
			return new FirstDayTimePoliceActor();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal()) {
			return new FirstDayTimePoliceActorFirstTalk();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
			return new FirstDayTimePoliceAbsentFirstVote();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_SECOND_TALK.ordinal()) {
			return new FirstDayTimePoliceActorSecondTalk();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_SECOND_VOTE.ordinal()) {
			return new FirstDayTimePoliceAbsentSecondVote();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ELECTION_RESULT.ordinal()) {
			return new FirstDayTimePoliceElectionResilt();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_PUBLISH_DEATH_INFORMATION.ordinal()) {
			return new FirstDayTimePublishDeathInformation();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_BEAR_ROAR.ordinal()) {
			return new FirstDayTimeBearRoar();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_DEAD_LAUNCH_SKILL.ordinal()) {
			return new FirstDayTimeDeadLaunchSkill();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_DEAD_PUBLISH_LAST_WORDS.ordinal()) {
			return new FirstDayTimeDeadPublishLastWords();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_ORDER.ordinal()) {
			return new FirstDayTimeExileOrder();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_TALK.ordinal()) {
			return new FirstDayTimeExileFirstTalk();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_VOTE.ordinal()) {
			return new FirstDayTimeExileFirstVote();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_TALK.ordinal()) {
			return new FirstDayTimeExileSecondTalk();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_VOTE.ordinal()) {
			return new FirstDayTimeExileSecondVote();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_LAUNCH_SKILL.ordinal()) {
			return new FirstDayTimeExileLaunchSkill();
		} else if (step == (byte)WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()) {
			return new FirstDayTimeExilePublishLastWords();
		} else if (step == (byte)WerewolfGameStep.STEP_ENTER_LOOP_NIGHT.ordinal()) {
			return new EnterNight();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_NIGHT_GUARD.ordinal()) {
			return new NightGuard();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_NIGHT_PROPHET.ordinal()) {
			return new NightProphet();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()) {
			return new NightWereWolf();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_NIGHT_WITCH_ANTIDOTE.ordinal()) {
			return new NightWitchAntidote();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_NIGHT_WITCH_POISON.ordinal()) {
			return new NightWitchPoison();
		} else if (step == (byte)WerewolfGameStep.STEP_ENTER_LOOP_DAYTIME.ordinal()) {
			return new EnterDayTime();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_PUBLISH_DEATH_INFORMATION.ordinal()) {
			return new DayTimePublishDeathInformation();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_BEAR_ROAR.ordinal()) {
			return new DayTimeBearRoar();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_DEAD_LAUNCH_SKILL.ordinal()) {
			return new DayTimeDeadLaunchSkill();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_EXILE_ORDER.ordinal()) {
			return new DayTimeExileOrder();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_TALK.ordinal()) {
			return new DayTimeExileFirstTalk();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_VOTE.ordinal()) {
			return new DayTimeExileFirstVote();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_TALK.ordinal()) {
			return new DayTimeExileSecondTalk();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_VOTE.ordinal()) {
			return new DayTimeExileSecondVote();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_EXILE_LAUNCH_SKILL.ordinal()) {
			return new DayTimeExileLaunchSkill();
		} else if (step == (byte)WerewolfGameStep.STEP_LOOP_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()) {
			return new DayTimeExilePublishLastWords();
		} else if (step == (byte)WerewolfGameStep.STEP_PUBLISH_GAME_RESULT.ordinal()) {
			return new PublishGameResult();
		}
		// Reached for any byte that equals none of the tested ordinals. Returning null instead of
		// throwing leaves all error handling to the caller, which must treat a null step as "no
		// step to run".
		return null;
	}
}
