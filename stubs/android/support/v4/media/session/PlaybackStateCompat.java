/**
 * Stand-in for androidx.media:media (not on Maven Central): a media session's playback state
 * (state, position, speed, supported actions), with the library's constant values.
 */
package android.support.v4.media.session;

public final class PlaybackStateCompat {

    public static final long ACTION_STOP = 1L;
    public static final long ACTION_PAUSE = 1L << 1;
    public static final long ACTION_PLAY = 1L << 2;
    public static final long ACTION_SKIP_TO_NEXT = 1L << 5;
    public static final long ACTION_PLAY_PAUSE = 1L << 9;
    public static final long ACTION_PLAY_FROM_MEDIA_ID = 1L << 10;
    public static final long ACTION_PLAY_FROM_SEARCH = 1L << 11;
    public static final long ACTION_SKIP_TO_QUEUE_ITEM = 1L << 12;
    public static final long ACTION_PREPARE = 1L << 14;
    public static final long ACTION_PREPARE_FROM_MEDIA_ID = 1L << 15;
    public static final long ACTION_PREPARE_FROM_SEARCH = 1L << 16;

    public static final int STATE_NONE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_ERROR = 7;

    private final int state;
    private final long position;
    private final float speed;
    /**
     * Speed and actions are kept but have no getters here, unlike the library's class; only
     * toString shows them.
     */
    private final long actions;

    PlaybackStateCompat(Builder builder) {
        state = builder.state;
        position = builder.position;
        speed = builder.speed;
        actions = builder.actions;
    }

    public int getState() {
        return state;
    }

    public long getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return "PlaybackState {state=" + state + ", position=" + position + ", speed=" + speed
                + ", actions=" + actions + "}";
    }

    public static final class Builder {
        private int state;
        private long position;
        private float speed;
        private long actions;

        /**
         * Unlike the library, which also records the update time, this setter records none.
         */
        public Builder setState(int state, long position, float playbackSpeed) {
            this.state = state;
            this.position = position;
            this.speed = playbackSpeed;
            return this;
        }

        public Builder setActions(long actions) {
            this.actions = actions;
            return this;
        }

        public PlaybackStateCompat build() {
            return new PlaybackStateCompat(this);
        }
    }
}
