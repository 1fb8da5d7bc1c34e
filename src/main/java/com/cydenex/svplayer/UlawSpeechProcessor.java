/*
 * Turns 16-bit little-endian PCM speech frames into G.711 μ-law bytes, one frame per processFrame
 * call. Each sample passes through a first-order high-pass filter, pre-emphasis, a gain, a soft
 * limiter table and a precomputed μ-law table. After the samples are done, the frame's RMS moves
 * an AGC gain and the user linear gain moves toward its target; their product becomes the gain for
 * the next frame. Filter, gain and envelope state carry over between calls, so one instance should
 * receive one stream's frames in order. Apart from the volatile gain target, no field is
 * synchronized.
 */
package com.cydenex.svplayer;

public class UlawSpeechProcessor {

    // --------- Tunables set via Builder ----------
    private final int   sampleRate;       // e.g., 8000
    /**
     * Output scale: the limited signal in about ±1 is multiplied by this and clamped to ±this
     * before the μ-law lookup.
     */
    private final int   maxPcmAbs;        // e.g., 32767
    private final float preAlpha;         // pre-emphasis coefficient, 0..1 (e.g., 0.95)
    private final float hpCutHz;          // HPF corner (e.g., 110 Hz)
    private final float targetRms;        // AGC target RMS (e.g., 0.08)
    private final float agcMinGain, agcMaxGain;
    /**
     * Not final because setAgcTimes replaces them; attackCoef and releaseCoef are derived from
     * them in rebuildTimeConsts.
     */
    private float agcAttackMs,  agcReleaseMs;
    private final float limiterTh, limiterKnee;
    // 前置线性增益 + 其包络时间常数
    private volatile float userGainTarget = 1.2f;
    /**
     * The smoothed gain actually applied; it moves toward userGainTarget by one of the two
     * coefficients below on each frame.
     */
    private float userGainCurrent = 1.2f;
    private float userGainAttackCoef;
    private float userGainReleaseCoef;

    // 每帧时长
    private final int   frameSamples;   // e.g., 160 when 8k/20ms
    /**
     * Derived from the rounded sample count, so it can differ from the requested length: 11025 Hz
     * and 20 ms give 220.5, which rounds to 221 samples, which is about 20.045 ms.
     */
    private final float frameMs;        // e.g., 20ms

    // 预算衍生系数
    private final float hpfAlpha;
    /**
     * Per-frame one-pole smoothing factors 1-exp(-frameMs/time); with 20 ms frames, a 120 ms
     * attack gives about 0.1535 and a 900 ms release about 0.0220.
     */
    private float attackCoef, releaseCoef;

    // --------- State ----------
    private float hp_yPrev = 0f, hp_xPrev = 0f;
    /**
     * Holds the previous high-pass output, not the previous pre-emphasized value.
     */
    private float prePrev = 0f;
    private float agcGain = 1f;

    /**
     * Reallocated whenever an input frame has a different sample count from the last one.
     */
    private byte[] ulawBuf; // reused each frame

    /**
     * Used as BIAS>>2 (33) because lin2ulaw first drops two bits from the sample.
     */
    private static final int BIAS = 0x84; // 132
    /**
     * Caps the 14-bit magnitude so that adding 33 reaches at most 8192.
     */
    private static final int CLIP = 8159;

    /**
     * Indexed by the 16-bit pattern of the sample (s & 0xFFFF), so negative samples fill the upper
     * half; for example, -1 uses index 65535.
     */
    private final byte[] muLut = new byte[65536];

    // ====== 跨帧的“连续性”状态 ====== //
    private float totalGainPrev = 1f;   // 上一帧的总增益（AGC×线性增益）
    /**
     * Maps -32768 to exactly -1.0 and 32767 to about 0.99997.
     */
    private final float inv32768 = 1f / 32768f;

    // —— 软限幅 LUT ——
    private final int limiterLutSize = 4096;
    /**
     * Has 4097 entries spaced 1/4096 apart over [0, 1], so interpolation can always read entry
     * ti+1.
     */
    private float[] limiterLut;                 // valid for [limiterTh, 1]
    private float limiterLutKneeStart;          // = limiterTh
    /**
     * Used only while building the table; processFrame multiplies by limiterLutSize instead of
     * dividing by this step.
     */
    private float limiterLutStep;               // = 1/limiterLutSize

    public UlawSpeechProcessor(Builder b) {
        this.sampleRate  = b.sampleRate;
        this.maxPcmAbs   = b.maxPcmAbs;
        this.preAlpha    = b.preAlpha;
        this.hpCutHz     = b.hpCutHz;
        this.targetRms   = b.targetRms;
        this.agcMinGain  = b.agcMinGain;
        this.agcMaxGain  = b.agcMaxGain;
        this.agcAttackMs = b.agcAttackMs;
        this.agcReleaseMs= b.agcReleaseMs;
        this.limiterTh   = b.limiterTh;
        this.limiterKnee = b.limiterKnee;
        // A negative gain becomes 0; current and target start equal, so there is no ramp on the
        // first frame.
        this.userGainTarget  = this.userGainCurrent = Math.max(0f, b.linearGain);

        // 记录帧时长与样本数
        int fs = Math.max(1, Math.round(b.frameMs * this.sampleRate / 1000f));
        this.frameSamples = fs;
        this.frameMs      = (this.frameSamples / (float) this.sampleRate) * 1000f; // 由样本数反算
        // HPF alpha (1st-order)
        float dt = 1.0f / Math.max(1, this.sampleRate);
        float rc = 1.0f / (2.0f * (float)Math.PI * hpCutHz);
        this.hpfAlpha = rc / (rc + dt);

        // 输出缓冲
        ulawBuf = new byte[this.frameSamples];

        // Fills all 65536 table entries once, so processFrame never calls lin2ulaw.
        buildMuLawLUT();
        // 构建各时间常数系数（含线性增益）
        rebuildTimeConsts(b.userGainAttackMs, b.userGainReleaseMs);
        // 预建软限幅 LUT
        rebuildLimiterLUT();
    }

    // ---------- PUBLIC: param setters（运行时调用） ----------
    // 线性增益（立即设置目标值；包络按时间常数平滑）
    public void setLinearGain(float linear) {
        this.userGainTarget = Math.max(0f, linear);
    }
    public void setLinearGainDb(float db) {
        // Decibels to amplitude ratio: +6 dB becomes 10^0.3 ≈ 1.995, and -6 dB about 0.501.
        setLinearGain((float)Math.pow(10.0, db / 20.0));
    }
    // 线性增益包络时间（ms）
    public void setLinearGainTimes(float attackMs, float releaseMs) {
        // 公式：coef = 1 - exp(-frameTime / time_constant)
        rebuildTimeConsts(Math.max(0.1f, attackMs), Math.max(0.1f, releaseMs));
    }

    public void setAgcTimes(float attackMs, float releaseMs) {
        this.agcAttackMs  = Math.max(0.1f, attackMs);
        this.agcReleaseMs = Math.max(0.1f, releaseMs);
        // The user gain times are recovered from their coefficients so that they stay as they were
        // while only the AGC coefficients change.
        rebuildTimeConsts(userGainAttackMs(), userGainReleaseMs());
    }
    /**
     * Inverts coef = 1-exp(-frameMs/T) into T = -frameMs/ln(1-coef); with 20 ms frames, a
     * coefficient of 0.8647 gives ln(0.1353) = -2, so T = 10 ms.
     */
    public float userGainAttackMs() {
        return -frameMs / (float)Math.log(1.0f - userGainAttackCoef);
    }
    public float userGainReleaseMs() {
        return -frameMs / (float)Math.log(1.0f - userGainReleaseCoef);
    }

    // API: process one PCM frame (16-bit LE) → μ-law bytes
    public byte[] processFrame(byte[] pcm16leFrame) {
        // A trailing odd byte is ignored.
        final int len = pcm16leFrame.length / 2;
        // With fewer than two bytes, nothing is processed, no state changes and the current buffer
        // is returned as it is.
        if (len == 0) return ulawBuf;
        if (ulawBuf.length != len) ulawBuf = new byte[len];

        // The gain for this frame was fixed at the end of the previous call, because this frame's
        // RMS is known only after the loop; gain changes therefore lag one frame.
        float totalGain = this.totalGainPrev; // ★ 从上一帧延续
        double sumSquares = 0.0;
        int bIdx = 0;

        // 1) 逐样本（仅一个循环）
        for (int i = 0; i < len; i++) {
            int lo = pcm16leFrame[bIdx    ] & 0xFF;
            int hi = pcm16leFrame[bIdx + 1] & 0xFF;
            bIdx += 2;

            // The little-endian bytes are joined and the short cast adds the sign: lo 0x00 and hi
            // 0x80 give -32768.
            int s16 = (short)((hi << 8) | lo);
            float x = s16 * inv32768;                 // 乘法代替除法

            // High-pass（连续状态 hp_xPrev/hp_yPrev）
            float y = hpfAlpha * (hp_yPrev + x - hp_xPrev);
            hp_yPrev = y; hp_xPrev = x;

            // Pre-emphasis（连续状态 prePrev）
            float pre = y - preAlpha * prePrev;
            prePrev = y;

            // AGC 能量估计
            sumSquares += (double) pre * pre;

            // 乘以上一帧的总增益
            float boosted = pre * totalGain;

            // 软限幅（带 LUT）
            float ax = Math.abs(boosted);
            // Below the threshold the table equals its input, so skipping the lookup gives the
            // same result.
            if (ax > limiterLutKneeStart) {
                // For example, ax = 0.98 gives t = 4014.08, so the result is interpolated 8% of
                // the way from entry 4014 to entry 4015.
                float t  = ax * limiterLutSize;
                int   ti = (int) t;
                // For inputs of 1.0 or more, ti is held at 4095 so that ti+1 stays inside the
                // table.
                if (ti >= limiterLutSize) ti = limiterLutSize - 1;
                float frac = t - ti;
                float l0 = limiterLut[ti];
                float lyApprox = l0 + (limiterLut[ti + 1] - l0) * frac;
                // The table covers magnitudes only, so the sign is put back here.
                boosted = (boosted >= 0f) ? lyApprox : -lyApprox;
            }

            // 归一到 ±1 → PCM
            int p16 = Math.round(boosted * maxPcmAbs);
            if (p16 >  maxPcmAbs) p16 =  maxPcmAbs;
            if (p16 < -maxPcmAbs) p16 = -maxPcmAbs;

            // 直接写查表 μ-law（无 lin2ulaw）
            ulawBuf[i] = muLut[p16 & 0xFFFF];
        }

        // 2) AGC 包络 & 总增益更新（每帧一次）
        float rms = (float)Math.sqrt(sumSquares / Math.max(1, len));
        // A frame RMS of 0.04 with a target of 0.08 asks for a gain of 2.0. For silence, the 1e-6
        // floor makes the ratio huge, so it clamps to agcMaxGain.
        float desired = clamp(targetRms / Math.max(rms, 1e-6f), agcMinGain, agcMaxGain);

        // AGC 包络
        if (desired < agcGain) agcGain += attackCoef * (desired - agcGain);
        else                   agcGain += releaseCoef * (desired - agcGain);

        // ★ user gain 包络 + 更新 totalGainPrev
        userGainCurrent += (userGainTarget < userGainCurrent ? userGainAttackCoef : userGainReleaseCoef)
                * (userGainTarget - userGainCurrent);
        float allow = Math.max(0f, userGainCurrent);
        // Stored for the next call, which applies it to every sample.
        totalGainPrev = agcGain * allow;

        // The same array is returned while the frame length stays the same and is overwritten by
        // the next call, so callers must copy it before processing another frame.
        return ulawBuf;
    }



    private static float clamp(float v, float lo, float hi) { return v < lo ? lo : (v > hi ? hi : v); }
    private static float clamp01(float v) { return v <= 0f ? 0f : (v >= 1f ? 1f : v); }

    /**
     * Encodes every 16-bit value from -32768 to 32767 once.
     */
    private void buildMuLawLUT() {
        for (int s = -32768; s <= 32767; s++) {
            muLut[s & 0xFFFF] = lin2ulaw((short) s);
        }
    }

    /**
     * Worked example: a sample of 1000 becomes 250 after the shift and 283 (0x11B) after the bias,
     * which gives exponent 3 and mantissa (283>>4)&15 = 1; the code 0x31 XOR 0xFF gives 0xCE.
     */
    private byte lin2ulaw(short pcmVal) {
        // G.711 μ-law encode
        int pcm = pcmVal >> 2;
        // The final XOR inverts the code bits and sets the top bit for positive samples; for
        // negative samples it inverts the low seven bits and leaves the top bit clear.
        int mask = (pcm < 0) ? 0x7F : 0xFF;
        if (pcm < 0) pcm = -pcm;
        // The largest magnitude, 32767>>2 = 8191, is capped to 8159, so adding 33 gives at most
        // 8192.
        if (pcm > CLIP) pcm = CLIP;
        pcm += (BIAS >> 2);

        int exponent;
        if (pcm <= 0x3F) exponent = 0;
        else if (pcm <= 0x7F) exponent = 1;
        else if (pcm <= 0xFF) exponent = 2;
        else if (pcm <= 0x1FF) exponent = 3;
        else if (pcm <= 0x3FF) exponent = 4;
        else if (pcm <= 0x7FF) exponent = 5;
        else if (pcm <= 0xFFF) exponent = 6;
        else if (pcm <= 0x1FFF) exponent = 7;
        else exponent = 8;

        int mantissa;
        // Only a biased value of 8192 reaches this branch, giving 0x80 for positive and 0x00 for
        // negative samples.
        if (exponent >= 8) {
            // saturate
            return (byte)(0x7F ^ mask);
        } else {
            // Keeps the four bits just below the leading one of the biased value.
            mantissa = (pcm >> (exponent + 1)) & 0x0F;
            return (byte)(((exponent << 4) | mantissa) ^ mask);
        }
    }

    // 重新构建增益包络的系数
    private void rebuildTimeConsts(float userAttackMs, float userReleaseMs) {
        float a  = Math.max(0.001f, this.agcAttackMs);
        float r  = Math.max(0.001f, this.agcReleaseMs);
        float ga = Math.max(0.001f, userAttackMs);
        float gr = Math.max(0.001f, userReleaseMs);

        // 1 - exp(-frameMs / timeMs)
        this.attackCoef        = 1.0f - (float)Math.exp(-this.frameMs / a);
        this.releaseCoef       = 1.0f - (float)Math.exp(-this.frameMs / r);
        this.userGainAttackCoef  = 1.0f - (float)Math.exp(-this.frameMs / ga);
        this.userGainReleaseCoef = 1.0f - (float)Math.exp(-this.frameMs / gr);
    }

    /** 预构建“软限幅”查找表，处理时按线性插值查表 */
    private void rebuildLimiterLUT() {
        limiterLut = new float[limiterLutSize + 1];
        final float th = limiterTh;
        final float kneeEnd = Math.min(1f, th + limiterKnee);

        limiterLutKneeStart = th;
        limiterLutStep      = 1f / limiterLutSize;

        for (int i = 0; i <= limiterLutSize; i++) {
            float x = i * limiterLutStep; // x in [0, 1]
            float y;
            if (x <= th) {
                y = x;
            } else if (x >= kneeEnd) {
                // The 1e-9 keeps the division finite when kneeEnd is 1.
                float t  = (x - kneeEnd) / (1f - kneeEnd + 1e-9f);
                float tt = t * t;
                // The slope of this curve at t = 0 is 27/27 = 1, so it joins the identity part
                // without a bend.
                float num = t * (tt + 27f), den = (9f * tt + 27f);
                y = kneeEnd + (1f - kneeEnd) * (num / den);
            } else {
                float t = (x - th) / (kneeEnd - th);
                y = th + (kneeEnd - th) * t;
            }
            limiterLut[i] = y;
        }
    }

    // 简单 Builder
    public static class Builder {
        private int   sampleRate   = 8000;
        private int   maxPcmAbs    = 32767;
        private float preAlpha     = 0.95f;
        private float hpCutHz      = 110f;
        private float targetRms    = 0.08f;
        private float agcMinGain   = 0.9f;
        private float agcMaxGain   = 2.2f;
        private float agcAttackMs  = 120f;
        private float agcReleaseMs = 900f;
        private float limiterTh    = 0.96f;
        private float limiterKnee  = 0.12f;
        private float linearGain   = 1.1f;           // 默认线性增益
        private float userGainAttackMs  = 10f;       // 线性增益包络默认更“快”
        private float userGainReleaseMs = 80f;
        private int frameMs = 20;

        public Builder sampleRate(int v){ this.sampleRate=v; return this; }
        public Builder maxPcmAbs(int v){ this.maxPcmAbs=v; return this; }
        public Builder preAlpha(float v){ this.preAlpha=v; return this; }
        public Builder hpCutHz(float v){ this.hpCutHz=v; return this; }
        public Builder targetRms(float v){ this.targetRms=v; return this; }
        public Builder agcRange(float min,float max){ this.agcMinGain=min; this.agcMaxGain=max; return this; }
        public Builder agcTimes(float attack,float release){ this.agcAttackMs=attack; this.agcReleaseMs=release; return this; }
        public Builder limiter(float th,float knee){ this.limiterTh=th; this.limiterKnee=knee; return this; }
        public Builder linearGain(float v){ this.linearGain = v; return this; }
        public Builder frameMs(int v){ this.frameMs = v; return this; }

        public Builder linearGainTimes(float attackMs,float releaseMs){
            this.userGainAttackMs=attackMs; this.userGainReleaseMs=releaseMs; return this;
        }
        public UlawSpeechProcessor build(){ return new UlawSpeechProcessor(this); }
    }
}
