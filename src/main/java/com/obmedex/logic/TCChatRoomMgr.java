/*
 * Wraps the IM SDK's group calls for one live room at a time. The singleton remembers the current
 * group id and one listener, sends every room message as a JSON custom element, and keeps only
 * incoming messages of that group. The constructor registers the manager as the SDK's message
 * listener, so getInstance must run before messages can be received. createGroup or joinGroup sets
 * the group id and quitGroup clears it. Incoming member-joined and member-left messages keep a
 * member map that TCPlayerMgr pages through.
 */
package com.obmedex.logic;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live room's IM group: creating, joining and leaving it, and the room messages. Each room
 * message is a custom element holding {"cmd", "nickname", "headpic", "msg"}; cmd 1 text,
 * 2 member joined, 3 member left, 4 like, 5 danmu, others are passed on as they are.
 */
public class TCChatRoomMgr implements TIMMessageListener {

    /**
     * The join callback gets 0 and the group id on success, or the SDK error code and its text.
     */
    public interface TCChatRoomListener {
        void onJoinGroupCallback(int code, String msg);

        void onSendMsgCallback(int code, TIMMessage msg);

        void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String content);

        void onGroupDelete();
    }

    public static final int CMD_TEXT = 1;
    public static final int CMD_MEMBER_ENTER = 2;
    public static final int CMD_MEMBER_EXIT = 3;
    public static final int CMD_PRAISE = 4;
    public static final int CMD_DANMU = 5;
    /**
     * Bodies are encoded and decoded with this same charset, so nicknames and text survive the
     * round trip.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static TCChatRoomMgr instance;
    private TCChatRoomListener mListener;
    /**
     * Incoming group messages are kept only when their peer equals this id.
     */
    private String mGroupId = "";
    /**
     * Keyed by user id, so a repeated join adds no second entry; a LinkedHashMap keeps arrival
     * order, and a re-join keeps the user's first position.
     */
    private final Map<String, TCSimpleUserInfo> mMembers = new LinkedHashMap<>();

    private TCChatRoomMgr() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized TCChatRoomMgr getInstance() {
        if (instance == null) {
            instance = new TCChatRoomMgr();
        }
        return instance;
    }

    public void setMessageListener(TCChatRoomListener listener) {
        mListener = listener;
    }

    public void removeMsgListener() {
        mListener = null;
    }

    /** Members seen joining the current group, in order of arrival. */
    public List<TCSimpleUserInfo> getMembers() {
        // Returns a copy, so callers can take sublists without being affected by later joins or
        // leaves.
        return new ArrayList<>(mMembers.values());
    }

    public void createGroup() {
        TIMGroupManager.getInstance().createAVChatroomGroup("live", new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                if (mListener != null) {
                    mListener.onJoinGroupCallback(code, desc);
                }
            }

            @Override
            public void onSuccess(String groupId) {
                // The id arrives asynchronously and is stored only on success, when the members of
                // any earlier room are also cleared.
                mGroupId = groupId;
                mMembers.clear();
                if (mListener != null) {
                    mListener.onJoinGroupCallback(0, groupId);
                }
            }
        });
    }

    public void joinGroup(final String groupId) {
        // The id is stored before the request is answered, so messages of this group are accepted
        // as soon as they arrive; a null id becomes empty.
        mGroupId = groupId == null ? "" : groupId;
        mMembers.clear();
        TIMGroupManager.getInstance().applyJoinGroup(mGroupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (mListener != null) {
                    mListener.onJoinGroupCallback(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (mListener != null) {
                    mListener.onJoinGroupCallback(0, groupId);
                }
                // After joining, announces this user to the room with a member-joined message
                // carrying the current nickname and avatar, so the other members add the user to
                // their maps.
                sendMessage(CMD_MEMBER_ENTER, "");
            }
        });
    }

    public void quitGroup(String groupId) {
        // The left message is sent while mGroupId still names the group; clearing the id first
        // would send it to an empty group id.
        sendMessage(CMD_MEMBER_EXIT, "");
        TIMGroupManager.getInstance().quitGroup(groupId, NO_CALLBACK);
        mGroupId = "";
    }

    public void deleteGroup() {
        // Deletes the stored group; members then receive a delete system element, which clears
        // their maps.
        TIMGroupManager.getInstance().deleteGroup(mGroupId, NO_CALLBACK);
    }

    public void sendTextMessage(String text) {
        sendMessage(CMD_TEXT, text);
    }

    public void sendDanmuMessage(String text) {
        sendMessage(CMD_DANMU, text);
    }

    public void sendPraiseMessage() {
        sendMessage(CMD_PRAISE, "");
    }

    private void sendMessage(int cmd, String text) {
        // Builds the body from the current profile in TCUserInfoMgr; for example, a like becomes
        // cmd 4 with an empty msg.
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            json.put("nickname", TCUserInfoMgr.getInstance().getNickname());
            json.put("headpic", TCUserInfoMgr.getInstance().getHeadPic());
            json.put("msg", text);
        } catch (JSONException e) {
            // If a put fails, nothing is sent and the listener hears nothing.
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes(UTF8));
        final TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // Always targets the stored group id, so sending must follow create or join.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupId);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (mListener != null) {
                    // On failure the listener gets the unsent message; on success it gets the
                    // message the SDK passes back.
                    mListener.onSendMsgCallback(code, msg);
                }
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                if (mListener != null) {
                    mListener.onSendMsgCallback(0, sent);
                }
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            TIMConversation conversation = msg.getConversation();
            // Only group messages whose peer is the current group are handled; all others are
            // skipped.
            if (conversation == null || conversation.getType() != TIMConversationType.Group
                    || !conversation.getPeer().equals(mGroupId)) {
                continue;
            }
            for (int i = 0; i < msg.getElementCount(); i++) {
                handleElem(msg, msg.getElement(i));
            }
        }
        return false;
    }

    private void handleElem(TIMMessage msg, TIMElem elem) {
        // A group system element is never shown as chat; only the delete-group subtype is acted
        // on, by clearing the members and telling the listener.
        if (elem.getType() == TIMElemType.GroupSystem) {
            if (((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                mMembers.clear();
                if (mListener != null) {
                    mListener.onGroupDelete();
                }
            }
            return;
        }
        // Own messages are skipped, so the sender does not see its echo or count itself as a
        // member.
        if (msg.isSelf()) {
            return;
        }
        int cmd = CMD_TEXT;
        String nickname = "", headpic = "", text;
        // A plain text element counts as cmd 1 with no nickname or avatar.
        if (elem.getType() == TIMElemType.Text) {
            text = ((TIMTextElem) elem).getText();
        } else if (elem.getType() == TIMElemType.Custom) {
            try {
                JSONObject json = new JSONObject(new String(((TIMCustomElem) elem).getData(), UTF8));
                // optInt gives 0 when cmd is missing; unknown commands, 0 included, reach the
                // listener unchanged.
                cmd = json.optInt("cmd");
                nickname = json.optString("nickname");
                headpic = json.optString("headpic");
                text = json.optString("msg");
            } catch (JSONException e) {
                // A body that is not valid JSON is dropped.
                return;
            }
        } else {
            return;
        }
        // The user id comes from the SDK sender, not from the JSON, so members are keyed by who
        // actually sent the message.
        TCSimpleUserInfo user = new TCSimpleUserInfo(msg.getSender(), nickname, headpic);
        if (cmd == CMD_MEMBER_ENTER) {
            // For example, a join from u1 followed by a leave from u1 leaves the map as it was
            // before.
            mMembers.put(user.userid, user);
        } else if (cmd == CMD_MEMBER_EXIT) {
            mMembers.remove(user.userid);
        }
        if (mListener != null) {
            mListener.onReceiveMsg(cmd, user, text);
        }
    }

    /**
     * A shared callback that does nothing, used by quit and delete because their results are
     * ignored.
     */
    private static final TIMCallBack NO_CALLBACK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
        }

        @Override
        public void onSuccess() {
        }
    };
}
