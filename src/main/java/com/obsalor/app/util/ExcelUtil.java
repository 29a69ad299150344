/*
 * Reads configuration tables shipped under assets/config and turns them into lookup maps. Every
 * public getter calls readTable, which skips blank lines, lines starting with '#' and the header,
 * and splits each row into a fixed number of trimmed cells. The getters then build maps or lists:
 * error code to message, mask words, tasks and achievements by id, achievements grouped by name,
 * room levels and gifts. getErrorText prefers a dictionary already cached under "dictionaryKey" in
 * App and reads the table only when none is cached.
 */
package com.obsalor.app.util;

import android.content.Context;
import android.util.Log;

import com.obsalor.app.App;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomLevelConfigDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.app.UI.WolfKillRoom.Entity.GiftDTO;
import com.obsalor.lib.Base.TaskException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取 assets/config 下的配置表（UTF-8 的逗号分隔文本，首行为表头，# 开头的行为注释）：
 * 错误码字典、屏蔽词、免费任务、成就、包间等级和狼人杀表情。
 * 每次调用都重新读表并返回新的对象；读不到文件时返回空表。
 */
public class ExcelUtil {
    private static final String TAG = "ExcelUtil";
    private static final String DIR = "config/";

    /**
     * Created once by the synchronized getInstance; later callers get this instance and their
     * context is ignored.
     */
    private static ExcelUtil instance;
    private final Context mContext;

    private ExcelUtil(Context context) {
        // Keeps the application context, so holding the singleton does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized ExcelUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ExcelUtil(context);
        }
        return instance;
    }

    /**
     * 错误码字典：code -> 提示文字，例如 "126" -> "金币不足"
     */
    public HashMap<String, String> getDictionary() {
        HashMap<String, String> map = new HashMap<>();
        // With a duplicate code, the later row overwrites the earlier one.
        for (String[] row : readTable("dictionary.csv", 2)) {
            map.put(row[0], row[1]);
        }
        return map;
    }

    /**
     * 服务器错误码按字典取提示，取不到时用 fallback；主界面未载入字典时直接读配置表
     */
    @SuppressWarnings("unchecked")
    public String getErrorText(Throwable e, String fallback) {
        // A dictionary cached under "dictionaryKey" is reused; the unchecked cast assumes that
        // entry holds a String-to-String HashMap.
        HashMap<String, String> dictionary = (HashMap<String, String>) App.getMapObj("dictionaryKey");
        if (dictionary == null) {
            dictionary = getDictionary();
        }
        // Only TaskException carries a code, looked up as text (code 126 becomes key "126"). Any
        // other throwable, or a code missing from the dictionary, yields fallback.
        String text = e instanceof TaskException ? dictionary.get(String.valueOf(((TaskException) e).error)) : null;
        return text != null ? text : fallback;
    }

    /**
     * 屏蔽词，每行一个
     */
    public ArrayList<String> getMaskWords() {
        ArrayList<String> list = new ArrayList<>();
        // With one column the limit-1 split keeps the whole trimmed line, so a mask word
        // containing commas stays intact.
        for (String[] row : readTable("mask_words.csv", 1)) {
            list.add(row[0]);
        }
        return list;
    }

    /**
     * 免费任务：taskId -> 配置
     */
    public HashMap<String, TaskConfigDTO> getTaskList() {
        // Keyed by taskId; if two rows share an id, the later row wins.
        return toIdMap(readTasks("task.csv"));
    }

    /**
     * 成就：taskId -> 配置
     */
    public HashMap<String, TaskConfigDTO> getAchievList() {
        return toIdMap(readTasks("achiev.csv"));
    }

    /**
     * 成就按名称分组：taskName -> 该成就的各级配置（按表中顺序，每组三级）
     */
    public HashMap<String, List<TaskConfigDTO>> getTaskGroup() {
        HashMap<String, List<TaskConfigDTO>> map = new HashMap<>();
        // Rows are grouped by taskName in file order. The number of rows per group is whatever the
        // table holds; the code does not check it.
        for (TaskConfigDTO dto : readTasks("achiev.csv")) {
            List<TaskConfigDTO> group = map.get(dto.getTaskName());
            if (group == null) {
                group = new ArrayList<>();
                map.put(dto.getTaskName(), group);
            }
            group.add(dto);
        }
        return map;
    }

    /**
     * 包间等级配置：等级 -> 升级所需金币和粉丝上限
     */
    public HashMap<String, RoomLevelConfigDTO> getRoolLevelConfig() {
        HashMap<String, RoomLevelConfigDTO> map = new HashMap<>();
        // Column 0 is the level key, columns 1 and 2 go to RoomLevelConfigDTO in that order.
        for (String[] row : readTable("room_level.csv", 3)) {
            map.put(row[0], new RoomLevelConfigDTO(row[1], row[2]));
        }
        return map;
    }

    /**
     * 狼人杀表情：id -> 价格、图片和动画描述（json 原样保存）
     */
    public HashMap<String, GiftDTO> getGiftInfo() {
        HashMap<String, GiftDTO> map = new HashMap<>();
        // With four columns, the last cell keeps any commas, so a json value such as {"a":1,"b":2}
        // in column 3 arrives whole.
        for (String[] row : readTable("gift.csv", 4)) {
            map.put(row[0], new GiftDTO(row[1], row[2], row[3]));
        }
        return map;
    }

    /**
     * Rows need at least ten cells; the ten are passed to TaskConfigDTO positionally, so column
     * order in task.csv and achiev.csv must match that constructor.
     */
    private List<TaskConfigDTO> readTasks(String file) {
        List<TaskConfigDTO> list = new ArrayList<>();
        for (String[] r : readTable(file, 10)) {
            list.add(new TaskConfigDTO(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8], r[9]));
        }
        return list;
    }

    /**
     * Later entries with a repeated taskId replace earlier ones.
     */
    private static HashMap<String, TaskConfigDTO> toIdMap(List<TaskConfigDTO> list) {
        HashMap<String, TaskConfigDTO> map = new HashMap<>();
        for (TaskConfigDTO dto : list) {
            map.put(dto.getTaskId(), dto);
        }
        return map;
    }

    /**
     * 读一张表，跳过表头、空行和注释行。每行按逗号切成 columns 列，最后一列可以含逗号；
     * 列数不足的行跳过。
     */
    private List<String[]> readTable(String file, int columns) {
        List<String[]> rows = new ArrayList<>();
        // try-with-resources closes the asset stream on both normal exit and error.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open(DIR + file), StandardCharsets.UTF_8))) {
            String line;
            boolean header = true;
            while ((line = reader.readLine()) != null) {
                // Only a '#' in the very first character marks a comment; an indented "#" line is
                // parsed as data, and the blank check uses trim so whitespace-only lines are
                // skipped.
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                // The first line that is neither blank nor a comment is taken as the header and
                // discarded.
                if (header) {
                    header = false;
                    continue;
                }
                // The limit keeps at most `columns` cells and leaves trailing empty cells in
                // place: "a,b," with 3 columns gives "a", "b", "".
                String[] cells = line.split(",", columns);
                // Short rows are dropped silently, e.g. "a,b" when three columns are needed.
                if (cells.length < columns) continue;
                for (int i = 0; i < columns; i++) {
                    cells[i] = cells[i].trim();
                }
                rows.add(cells);
            }
        } catch (IOException e) {
            // A missing file or read error is only logged; rows parsed before the failure are
            // still returned, and a missing file yields an empty list.
            Log.e(TAG, "read " + file + " failed", e);
        }
        return rows;
    }
}
