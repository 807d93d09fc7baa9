package rm.com.audiowave;

/**
 * Class used to store Resources information at compile-time. Use {@link Resources} to query
 * resource's value at runtime.
 */
public final class R {

    // prevent instantiation of this class.
    private R() { }

    /**
     * Resources under 'attr' group.
     */
    public static final class attr {
        public static final int animateExpansion = 0x7f04002a;
        public static final int chunkHeight = 0x7f040084;
        public static final int chunkRadius = 0x7f040085;
        public static final int chunkSpacing = 0x7f040086;
        public static final int chunkWidth = 0x7f040087;
        public static final int minChunkHeight = 0x7f0401ed;
        public static final int progress = 0x7f040207;
        public static final int touchable = 0x7f040293;
        public static final int waveColor = 0x7f0402a4;

        private attr() { }
    }

    /**
     * Resources under 'styleable' group.
     */
    public static final class styleable {
        public static final int AudioWaveView_animateExpansion = 0x0;
        public static final int AudioWaveView_chunkHeight = 0x1;
        public static final int AudioWaveView_chunkRadius = 0x2;
        public static final int AudioWaveView_chunkSpacing = 0x3;
        public static final int AudioWaveView_chunkWidth = 0x4;
        public static final int AudioWaveView_minChunkHeight = 0x5;
        public static final int AudioWaveView_progress = 0x6;
        public static final int AudioWaveView_touchable = 0x7;
        public static final int AudioWaveView_waveColor = 0x8;
        public static final int[] AudioWaveView = {
                0x7f04002a, 0x7f040084, 0x7f040085, 0x7f040086, 0x7f040087, 0x7f0401ed,
                0x7f040207, 0x7f040293, 0x7f0402a4
        };

        private styleable() { }
    }
}
