/*
 * Decodes an end-of-game summary: a victory byte, a list of teams with each member's result, then
 * two trailing ints. Teams are built into TeamPeoplesForWolfKillResult and members into
 * TeamerResultEnd as they are read. Serialize writes nothing.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamPeoplesForWolfKillResult;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamerResultEnd;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class GameResult extends IMessage {

    public byte victoryNumber;
    /**
     * Deserialize appends to this list and never clears it, so reusing an instance accumulates
     * teams.
     */
    public ArrayList<TeamPeoplesForWolfKillResult> teamPeoplesForWolfKillResults = new ArrayList<>();
    public int haCoinCount = 0;
    public int playFromLevel = 0;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.GAME_RESULT);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        victoryNumber = DeserializeHelper.ReadByte(buf);
        Short allTeamCount = DeserializeHelper.ReadShort(buf);
        for (int i = 0; i < allTeamCount; i++) {
            TeamPeoplesForWolfKillResult teamPeoplesForWolfKillResult = new TeamPeoplesForWolfKillResult();
            // Each team is a type byte and a short member count. A zero or negative count skips
            // the member loop.
            teamPeoplesForWolfKillResult.teamType = DeserializeHelper.ReadByte(buf);
            teamPeoplesForWolfKillResult.teamPeopleCount = DeserializeHelper.ReadShort(buf);
            for (int j = 0; j < teamPeoplesForWolfKillResult.teamPeopleCount; j++) {
                TeamerResultEnd teamerResultEnd = new TeamerResultEnd();
                // Each member is 11 bytes, read as uid, lifeState, deadReason, identity. A team of
                // 3 therefore takes 1 + 2 + 33 = 36 bytes.
                teamerResultEnd.uid = DeserializeHelper.ReadLong(buf);
                teamerResultEnd.lifeState = DeserializeHelper.ReadByte(buf);
                teamerResultEnd.deadReason = DeserializeHelper.ReadByte(buf);
                teamPeoplesForWolfKillResult.teamResultEnds.add(teamerResultEnd);
                teamerResultEnd.identity = DeserializeHelper.ReadByte(buf);
            }
            teamPeoplesForWolfKillResults.add(teamPeoplesForWolfKillResult);
        }

        // These two ints come after the last team, so they are read correctly only if every team
        // count above matched its members.
        haCoinCount = DeserializeHelper.ReadInt(buf);
        playFromLevel = DeserializeHelper.ReadInt(buf);
    }
}
