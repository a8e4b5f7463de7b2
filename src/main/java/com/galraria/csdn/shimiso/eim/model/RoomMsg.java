package com.galraria.csdn.shimiso.eim.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomMsg implements Parcelable {
    public String cnt;
    public int type;
    public String from;

    public String avatarUrl;
    public String icon;
    public String time;
    public long timeMills;

    public String sex;
    public Integer isLive;

    public String showName;
    public String uName;
    public int userId;
    public String messageId;
    public String messageContent;
    public String messageFrom;
    public String messageTo;

    public int bubbleMessageType;
    public int certStatus;
    public int receiveUserId;
    public int genere;

    public String roomName;
    public String chatName;
    public String fileUrl;
    public String picUrl;
    public String smallPicUrl;
    public String receiveUserName;
    public String receiveShowName;
    public String receiveAvatarUrl;

    public Integer status;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getGenere() {
        return genere;
    }

    public void setGenere(int genere) {
        this.genere = genere;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getBubbleMessageType() {
        return bubbleMessageType;
    }

    public void setBubbleMessageType(int bubbleMessageType) {
        this.bubbleMessageType = bubbleMessageType;
    }


    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public String getMessageTo() {
        return messageTo;
    }

    public void setMessageTo(String messageTo) {
        this.messageTo = messageTo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvataUrl() {
        return avatarUrl;
    }

    public void setAvataUrl(String avataUrl) {
        this.avatarUrl = avataUrl;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }

    public String getCnt() {
        return cnt;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setFrom(String nickname) {
        this.from = nickname;
    }

    public String getFrom() {
        return from;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getIsLive() {
        return isLive;
    }

    public void setIsLive(Integer isLive) {
        this.isLive = isLive;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReceiveShowName() {
        return receiveShowName;
    }

    public void setReceiveShowName(String receiveShowName) {
        this.receiveShowName = receiveShowName;
    }

    public String getReceiveAvatarUrl() {
        return receiveAvatarUrl;
    }

    public void setReceiveAvatarUrl(String receiveAvatarUrl) {
        this.receiveAvatarUrl = receiveAvatarUrl;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }


    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cnt);
        dest.writeString(time);
        dest.writeInt(type);
        dest.writeString(from);
        dest.writeString(icon);
        dest.writeInt(status != null ? status : 0);
        dest.writeLong(timeMills);

        dest.writeString(roomName);
        dest.writeString(chatName);
        dest.writeString(messageId);
        dest.writeInt(genere);
        dest.writeString(messageContent);
        dest.writeInt(bubbleMessageType);
        dest.writeString(fileUrl);
        dest.writeString(picUrl);
        dest.writeString(smallPicUrl);
        dest.writeString(messageFrom);
        dest.writeString(messageTo);
        dest.writeInt(userId);
        dest.writeString(showName);
        dest.writeString(sex);
        dest.writeInt(isLive != null ? isLive : 0);
        dest.writeString(receiveUserName);
        dest.writeString(receiveShowName);
        dest.writeString(receiveAvatarUrl);
        dest.writeInt(certStatus);
        dest.writeString(uName);
        dest.writeInt(receiveUserId);

    }

    public static final Creator<RoomMsg> CREATOR = new Creator<RoomMsg>() {
        @Override
        public RoomMsg createFromParcel(Parcel source) {
            RoomMsg msg = new RoomMsg();
            msg.setCnt(source.readString());
            msg.setTime(source.readString());
            msg.setType(source.readInt());
            msg.setFrom(source.readString());
            msg.setIcon(source.readString());
            msg.setStatus(source.readInt());
            msg.setTimeMills(source.readLong());

            msg.setRoomName(source.readString());
            msg.setChatName(source.readString());
            msg.setMessageId(source.readString());
            msg.setGenere(source.readInt());
            msg.setMessageContent(source.readString());
            msg.setBubbleMessageType(source.readInt());
            msg.setFileUrl(source.readString());
            msg.setPicUrl(source.readString());
            msg.setSmallPicUrl(source.readString());
            msg.setMessageFrom(source.readString());
            msg.setMessageTo(source.readString());
            msg.setUserId(source.readInt());
            msg.setShowName(source.readString());
            msg.setSex(source.readString());
            msg.setIsLive(source.readInt());
            msg.setReceiveUserName(source.readString());
            msg.setReceiveShowName(source.readString());
            msg.setReceiveAvatarUrl(source.readString());
            msg.setCertStatus(source.readInt());
            msg.setuName(source.readString());
            msg.setReceiveUserId(source.readInt());
            return msg;
        }

        @Override
        public RoomMsg[] newArray(int size) {
            return new RoomMsg[size];
        }
    };
}
