/*
 * Plain holders for the arguments Navigator passes between screens. Each nested class keeps its
 * values in public fields, set through its constructors. Because Navigator passes most of them
 * with withObject, they travel as JSON produced by Gson. The receiving side therefore gets a
 * rebuilt copy rather than the same instance.
 */
package cool.chat.helper;

public class RouteParams {

    /**
     * Sent to "/chat/video" under the key "videoChatParams".
     */
    public static class VideoChatParams {

        //视频通话界面配置参数
        public long guid;
        public String account;
        public String imageUrl;
        public String nickname;
        public String channelId;
        public String hostPrice;
        /**
         * An int whose meaning is decided by the receiving screen; this class only carries it.
         */
        public int type;
        public boolean isInvited;

        public VideoChatParams(long guid, String account, String imageUrl, String nickname, String channelId, String hostPrice, int type, boolean isInvited) {
            this.guid = guid;
            this.account = account;
            this.imageUrl = imageUrl;
            this.nickname = nickname;
            this.channelId = channelId;
            this.hostPrice = hostPrice;
            this.type = type;
            this.isInvited = isInvited;
        }

        @Override
        public String toString() {
            // Prints every field in a single line, which makes the whole object readable in logs.
            return "VideoChat{" +
                    "isInvited=" + isInvited +
                    ", guid=" + guid +
                    ", account='" + account + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", hostPrice='" + hostPrice + '\'' +
                    ", type=" + type +
                    '}';
        }

    }

    /**
     * Fields not set by the chosen constructor keep Java defaults: channelId and extra stay null.
     */
    public static class VideoInviteParams {

        public String nickname;
        public boolean isGroup;
        public long userId;
        public String avatar;
        public String account;
        public String country;
        public int level;
        public int coins;
        public String channelId;
        public String extra;

        /**
         * The shortest constructor; both channelId and extra are left null.
         */
        public VideoInviteParams(String nickname, boolean isGroup, long userId, String avatar, String account, String country, int level, int coins) {
            this.nickname = nickname;
            this.isGroup = isGroup;
            this.userId = userId;
            this.avatar = avatar;
            this.account = account;
            this.country = country;
            this.level = level;
            this.coins = coins;
        }

        /**
         * Same as the shortest constructor plus channelId; extra stays null.
         */
        public VideoInviteParams(String nickname, boolean isGroup, long userId, String avatar, String account, String country, int level, int coins, String channelId) {
            this.nickname = nickname;
            this.isGroup = isGroup;
            this.userId = userId;
            this.avatar = avatar;
            this.account = account;
            this.country = country;
            this.level = level;
            this.coins = coins;
            this.channelId = channelId;
        }

        public VideoInviteParams(String nickname, boolean isGroup, long userId, String avatar, String account, String country, int level, int coins, String channelId, String extra) {
            this.nickname = nickname;
            this.isGroup = isGroup;
            this.userId = userId;
            this.avatar = avatar;
            this.account = account;
            this.country = country;
            this.level = level;
            this.coins = coins;
            this.channelId = channelId;
            this.extra = extra;
        }
    }

    /**
     * extendType stays 0 unless the five-argument constructor is used.
     */
    public static class ChatParams {
        public long userId;
        public String avatar;
        public String nickName;
        public String account;
        public int extendType;

        /**
         * Takes nickName before avatar after account.
         */
        public ChatParams(long userId, String account, String nickName, String avatar) {
            this.userId = userId;
            this.account = account;
            this.nickName = nickName;
            this.avatar = avatar;
        }

        /**
         * Takes avatar before nickname, the reverse of the four-argument constructor, so arguments
         * must be matched by position with care.
         */
        public ChatParams(long userId, String account, String avatar, String nickname, int extendType) {
            this.userId = userId;
            this.avatar = avatar;
            this.nickName = nickname;
            this.account = account;
            this.extendType = extendType;
        }

        @Override
        public String toString() {
            // Wraps userId in quotes although it is a long, so the output looks like a string.
            return "Chat{" +
                    "userId='" + userId + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", account='" + account + '\'' +
                    ", extendType=" + extendType +
                    '}';
        }
    }

    /**
     * Sent to "/common/short_player" under the key "videoParams". The name in the Navigator call
     * differs from the field name expected on the receiving side.
     */
    public static class ShortVideoParams {
        public String videoUrl;
        public String videoThumbnail;

        /**
         * Either value may be null; nothing here checks them.
         */
        public  ShortVideoParams(String videoUrl, String videoThumbnail) {
            this.videoUrl = videoUrl;
            this.videoThumbnail = videoThumbnail;
        }

        @Override
        public String toString() {
            return "ShortVideo{" +
                    "videoUrl='" + videoUrl + '\'' +
                    ", videoThumbnail='" + videoThumbnail + '\'' +
                    '}';
        }

    }
}
