/*
 * Base for conversation list entries: subclasses supply the unread count, summary and last-message
 * time, and the list adapter fills in name and avatar later.
 */
package com.obsalor.app.UI.Message.Entity;

/**
 * 会话列表的一项，按最后一条消息的时间倒序排列，同一对象（identify）的会话视为相等
 */
public abstract class Conversation implements Comparable<Conversation> {

    /**
     * 会话对象的 IM 帐号
     */
    protected String identify;

    /**
     * 对方的昵称（有备注时为备注）和头像，查到资料后填入
     */
    protected String name;
    protected String avatar;

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public abstract long getUnreadNum();

    public abstract String getLastMessageSummary();

    /**
     * 最后一条消息的时间（秒），没有消息时为 0
     */
    public abstract long getLastMessageTime();

    @Override
    public int compareTo(Conversation another) {
        // The arguments are reversed so a sort puts the newest first. With this at 200 and another
        // at 100, Long.compare(100, 200) gives -1 and this comes earlier. A time of 0 sorts after
        // any positive time.
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Conversation)) return false;
        Conversation that = (Conversation) o;
        // Equality and hashCode use only identify, so two entries for the same peer are equal even
        // with different messages, and two null identities are equal.
        return identify != null ? identify.equals(that.identify) : that.identify == null;
    }

    @Override
    public int hashCode() {
        return identify != null ? identify.hashCode() : 0;
    }
}
