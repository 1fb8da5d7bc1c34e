/*
 * Cleans up narrowband μ-law or 16-bit little-endian PCM audio for playback. Samples are decoded
 * through a 256-entry table built once, then pass through a high-pass filter, optional notches at
 * a base hum frequency and at twice that frequency, and optional de-emphasis. After that come a
 * noise gate, automatic gain and a table-driven soft limiter. Each frame is filtered twice from
 * the same saved filter state: the first pass measures RMS to update the gate gain, and the second
 * applies the gains and writes output while measuring the RMS that sets the AGC gain for the next
 * frame. Filter, gate and AGC state live in fields carried across calls, so frames must arrive in
 * stream order on one thread; the static helpers convert μ-law without touching that state.
 */
package com.cydenex.svplayer.CorePlayer;

import java.util.Arrays;

public class UlawPlaybackProcessor {

    // =========================
    // 固定常量（建议保持一致）
    // =========================
    private static final int   MAX_VAL      = 32767;
    private static final float TWO_PI       = 6.2831855f;

    /**
     * μ-law decode table indexed by the unsigned byte value, filled by the static block below.
     */
    private static final short[] ULAW2LIN = new short[256];

    static {
        for (int i = 0; i < 256; i++) {
            // μ-law bytes are stored inverted, so the bits are flipped before the sign, exponent
            // and mantissa are split out. For example, i = 0x00 gives sign set, exponent 7 and
            // mantissa 15: ((15<<3)+132)<<7 = 32256, minus 132 is 32124, stored as -32124; i =
            // 0xFF decodes to 0.
            int code = ~i;
            int sign = code & 0x80;
            int exponent = (code & 0x70) >> 4;
            int mantissa = code & 0x0F;

            int sample = ((mantissa << 3) + 0x84) << exponent;
            sample -= 0x84;
            ULAW2LIN[i] = (short) (sign != 0 ? -sample : sample);
        }
    }
    /**
     * Multiplying by this maps 16-bit samples into [-1, 1), the range the filters, gate
     * thresholds, targetRms and limiter table all assume.
     */
    private static final float I32768                  = 1.0f / 32768.0f;

    // =========================
    // 可调参数（Builder 配置）
    // =========================
    private final int   sampleRate;
    private final float hpCutHz;
    private final boolean useDeEmphasis;
    private final float deEmphAlpha;
    private final float targetRms;
    private final float agcMinGain, agcMaxGain;
    private final float agcAttackMs, agcReleaseMs;
    private final float limiterTh, limiterKnee;
    private final int maxPcmAbs;
    private final boolean useHumNotch;
    private final float humBaseHz, humQ;
    private float gateOpenThresh, gateCloseThresh, expanderRatio;
    private float gateAttackMs, gateReleaseMs;


    // =========================
    // 预计算系数/缓存（状态只在 processor 内部单线程维护）
    // =========================
    private final int estFrameSamples;     // 估算帧样本数
    private final float frameMs;
    private final float hpfAlpha;          // HPF alpha
    private final float atk, rel;
    private final float gateAtk, gateRel;
    // —— Limiter LUT ——
    private final float[] limiterLut;            // 长度 = LUT_SIZE+1
    /**
     * The table covers |x| from 0 to 1 in 4096 steps; inputs above 1 are extrapolated from the
     * last segment in softClipLUT.
     */
    private static final int LUT_SIZE = 4096;    // |x| 从 0..1 映射
    private final float limiterLutKneeStart;     // = limiterTh
    private final float limiterLutStep;          // = 1/LUT_SIZE

    /**
     * Output for processUlawFrame. It is sized for the largest expected frame, so after a short
     * frame the returned array can be longer than 2n bytes, and only the first 2n bytes belong to
     * that frame.
     */
    private byte[] pcmBuf;                 // 输出 PCM16LE 缓冲（容量不足时扩容）

    // =========================
    // 运行时状态（单线程维护）
    // =========================
    // HPF
    private float hp_yPrev = 0f, hp_xPrev = 0f;
    // De-emph
    private float de_yPrev = 0f;
    // AGC
    private float agcGain = 1f, totalGainPrev=1f;
    /**
     * Updated once per frame by updateGateGain before the output pass, so unlike AGC it reacts to
     * the current frame.
     */
    private float gateGain = 1f;
    // Hum Notch
    private Biquad notch1 = null, notch2 = null;
    /**
     * Holds z1/z2 of both notches at frame start, letting the second pass replay from the same
     * point.
     */
    private final float[] notchSnap = new float[4];



    // =========================
    // Builder
    // =========================
    public static class Builder {
        private int   sampleRate      = 8000;
        private int   maxUlawLenPerFrame = 800; // 兜底上限
        private float hpCutHz         = 200f;
        private boolean useDeEmphasis = true;
        private float deEmphAlpha     = 0.95f;
        private float targetRms       = 0.08f;
        private float agcMinGain      = 0.7f;
        private float agcMaxGain      = 2.5f;
        private float agcAttackMs     = 200f;
        private float agcReleaseMs    = 1200f;
        private float limiterTh       = 0.96f;
        private float limiterKnee     = 0.12f;
        private int maxPcmAbs         = 30000;
        private boolean useHumNotch   = false;
        private float humBaseHz       = 50f;
        private float humQ            = 20f;

        private float gateOpenThresh   = 0.015f;
        private float gateCloseThresh  = 0.008f;
        private float expanderRatio    = 2.0f;
        private float gateAttackMs     = 20f;
        private float gateReleaseMs    = 120f;


        public Builder sampleRate(int sr)                { this.sampleRate = sr; return this; }
        public Builder maxUlawLenPerFrame(int len)       { this.maxUlawLenPerFrame = len; return this; }
        public Builder hpCutHz(float hz)                 { this.hpCutHz = hz; return this; }
        public Builder deEmphasis(boolean use, float a)  { this.useDeEmphasis = use; this.deEmphAlpha = a; return this; }
        public Builder targetRms(float rms)              { this.targetRms = rms; return this; }
        public Builder agcRange(float min, float max)    { this.agcMinGain = min; this.agcMaxGain = max; return this; }
        public Builder agcTimes(float atkMs, float relMs){ this.agcAttackMs = atkMs; this.agcReleaseMs = relMs; return this; }
        public Builder limiter(float th, float knee)     { this.limiterTh = th; this.limiterKnee = knee; return this; }
        public Builder maxPcmAbs(int v)                  { this.maxPcmAbs = v; return this; }
        public Builder humNotch(boolean use, float base, float q) {
            this.useHumNotch = use; this.humBaseHz = base; this.humQ = q; return this;
        }
        public Builder gate(float open, float close, float ratio, float atkMs, float relMs) {
            this.gateOpenThresh = open; this.gateCloseThresh = close; this.expanderRatio = ratio;
            this.gateAttackMs = atkMs; this.gateReleaseMs = relMs; return this;
        }


        public UlawPlaybackProcessor build() {
            return new UlawPlaybackProcessor(
                    sampleRate, maxUlawLenPerFrame,
                    hpCutHz, useDeEmphasis, deEmphAlpha,
                    targetRms, agcMinGain, agcMaxGain, agcAttackMs, agcReleaseMs,
                    limiterTh, limiterKnee, maxPcmAbs,
                    useHumNotch, humBaseHz, humQ,
                    gateOpenThresh, gateCloseThresh, expanderRatio,
                    gateAttackMs, gateReleaseMs
            );
        }
    }

    // =========================
    // 构造
    // =========================
    private UlawPlaybackProcessor(
            int sampleRate, int maxUlawLenPerFrame,
            float hpCutHz, boolean useDeEmphasis, float deEmphAlpha,
            float targetRms, float agcMinGain, float agcMaxGain, float agcAttackMs, float agcReleaseMs,
            float limiterTh, float limiterKnee, int maxPcmAbs,
            boolean useHumNotch, float humBaseHz, float humQ, float gateOpenThresh, float gateCloseThresh, float expanderRatio,
            float gateAttackMs, float gateReleaseMs
    ) {
        this.sampleRate      = sampleRate;
        this.hpCutHz         = hpCutHz;
        this.useDeEmphasis   = useDeEmphasis;
        this.deEmphAlpha     = deEmphAlpha;
        this.targetRms       = targetRms;
        this.agcMinGain      = agcMinGain;
        this.agcMaxGain      = agcMaxGain;
        this.agcAttackMs     = agcAttackMs;
        this.agcReleaseMs    = agcReleaseMs;
        this.limiterTh       = limiterTh;
        this.limiterKnee     = limiterKnee;
        this.maxPcmAbs       = maxPcmAbs;
        this.useHumNotch     = useHumNotch;
        this.humBaseHz       = humBaseHz;
        this.humQ            = humQ;
        this.gateOpenThresh   = gateOpenThresh;
        this.gateCloseThresh  = gateCloseThresh;
        this.expanderRatio    = expanderRatio;
        this.gateAttackMs     = gateAttackMs;
        this.gateReleaseMs    = gateReleaseMs;

        // 估算帧样本数（建议传入最大帧尺寸：ulaw == pcm 样本数）
        this.estFrameSamples = Math.max(1, maxUlawLenPerFrame);
        // With the defaults, 800 samples at 8000 Hz gives 100 ms.
        this.frameMs = estFrameSamples / (float) sampleRate * 1000f;

        // HPF 一阶 α
        final float dt = 1f / Math.max(1, sampleRate);
        final float RC = 1f / (TWO_PI * hpCutHz);
        // One-pole high-pass coefficient; at 8000 Hz with a 200 Hz cut, dt = 0.000125 and RC ≈
        // 0.000796, giving α ≈ 0.864.
        this.hpfAlpha = RC / (RC + dt);

        // AGC 系数
        final float atkMs = Math.max(0.001f, agcAttackMs);
        final float relMs = Math.max(0.001f, agcReleaseMs);
        // Per-frame smoothing factors; with 100 ms frames, a 200 ms attack gives 1 - e^-0.5 ≈
        // 0.393 and a 1200 ms release gives ≈ 0.080.
        this.atk = 1f - (float)Math.exp(-frameMs / atkMs);
        this.rel = 1f - (float)Math.exp(-frameMs / relMs);

        final float gAtk = Math.max(.001f, this.gateAttackMs);
        final float gRel = Math.max(.001f, this.gateReleaseMs);
        // With the default 20 ms and 120 ms gate times, these come to about 0.993 and 0.565, so
        // the gate closes almost within one frame.
        this.gateAtk = 1f - (float)Math.exp(-frameMs / gAtk);
        this.gateRel = 1f - (float)Math.exp(-frameMs / gRel);

        // ---- 初始化 Limiter LUT ----
        this.limiterLut = new float[UlawPlaybackProcessor.LUT_SIZE + 1];
        // With the defaults 0.96 + 0.12 clamps to 1, so only the last entry takes the upper
        // branch, with u = 0 and y = 1.
        final float hi = Math.min(1f, limiterTh + limiterKnee);
        this.limiterLutKneeStart = limiterTh;
        this.limiterLutStep = 1.0f / UlawPlaybackProcessor.LUT_SIZE;
        for (int i = 0; i <= UlawPlaybackProcessor.LUT_SIZE; i++) {
            float x = i * limiterLutStep;
            float y;
            if (x <= limiterTh) {
                y = x;
            } else if (x >= hi) {
                float u = (x - hi) / (1f - hi + 1e-9f);
                y = hi + (1f - hi) * (u * (u*u + 27f) / (9f * (u*u) + 27f)); // soft knee→tanh like
            } else {
                float t = (x - limiterTh) / (hi - limiterTh);
                // This branch gives y = x, so the table is the identity up to hi and bends only
                // above it.
                y = limiterTh + (hi - limiterTh) * t;
            }
            limiterLut[i] = y;
        }

        // Hum Notch
        if (this.useHumNotch) {
            // Notches at the base frequency and its second harmonic; at 8000 Hz a 50 Hz centre
            // gives w0 ≈ 0.0393 rad.
            this.notch1 = Biquad.notch(sampleRate, this.humBaseHz, this.humQ);
            this.notch2 = Biquad.notch(sampleRate, this.humBaseHz * 2f, this.humQ);
        }

        // 输出 PCM 缓冲（按上限样本数预留）
        this.pcmBuf = new byte[Math.max(2, maxUlawLenPerFrame * 2)];
    }

    /**
     * 主入口：输入 μ-law 帧，输出 PCM16LE 帧（后处理完成）
     * - 分两遍：第一遍统计门限；第二遍 μ-law→PCM→滤波链→增益→Limiter→写入 pcmBuf
     * - 复用成员缓冲 pcmBuf（容量不足时扩容）
     * - 非线程安全（设计为单线程播放/解码线程调用）
     */
    public byte[] processUlawFrame(byte[] ulawIn) {
        // An empty array does no filtering; the max(1, n) divisors keep RMS at 0 instead of NaN.
        final int n = ulawIn.length;
        ensurePcmCapacity(n * 2);

        // ---------- 门限统计段：HPF → Notch → DeEmph ----------
        float hpY = hp_yPrev;
        // Locals start from the fields and are written back only after the output pass, so the
        // measuring pass leaves no trace.
        float hpX = hp_xPrev;
        float deY = de_yPrev;
        // Biquad.process mutates its delay registers, so they are snapshotted here and restored
        // before the second pass; without that the notches would advance twice per frame.
        saveNotchState();
        double sumSq = 0.0;
        double gateEnergy = 0.0;

        for (int i = 0; i < n; i++) {
            float x = ulaw2lin(ulawIn[i]) * I32768;

            // HPF
            float y = onePoleHPF(x, hpY, hpX);
            hpX = x;
            hpY = y;


            // Hum notches
            if (useHumNotch) y = applyHumNotch(y);

            // De-emphasis
            if (useDeEmphasis) { deY = y + deEmphAlpha * deY; y = deY; }



            gateEnergy += (double) y * y;
        }

        float gateRms = (float)Math.sqrt(gateEnergy / Math.max(1, n));
        updateGateGain(gateRms);

        // ---------- 输出段：重放 PCM→滤波→增益→软限幅 ----------

        float g = totalGainPrev;
        // Replays the chain from the same starting state so output samples match what the gate
        // measured.
        hpY = hp_yPrev; hpX = hp_xPrev; deY = de_yPrev; // 重新开始遍历
        restoreNotchState();
        int j = 0;
        for (int i = 0; i < n; i++) {
            float x = ulaw2lin(ulawIn[i]) * I32768;
            float y = onePoleHPF(x, hpY, hpX);
            hpX = x; hpY = y;

            if (useHumNotch) y = applyHumNotch(y);
            if (useDeEmphasis) { deY = y + deEmphAlpha * deY; y = deY; }

            // The AGC measures the filtered level before gate and gain are applied, so its own
            // gain does not feed back into its target.
            sumSq += (double) y * y; // AGC 只统计链路尾部（增益前）

            // Apply
            y = y * gateGain;
            y = y * g;

            y = softClipLUT(y);

            int s;
            int a = Math.round(y * 32767);
            // The extra clamp to ±maxPcmAbs (30000 by default) keeps output below full scale even
            // when the limiter passes values through.
            if (a > maxPcmAbs) {
                s = maxPcmAbs;
            } else if (a < -1 * maxPcmAbs) {
                s = - 1 * maxPcmAbs;
            } else
                s = a;
            // Little-endian: low byte first; s >>> 8 cast to byte keeps bits 8–15, which carry the
            // sign for negative values.
            pcmBuf[j++] = (byte)(s);
            pcmBuf[j++] = (byte)(s >>> 8);
        }

        // 状态回写（本帧完成后定）
        hp_xPrev = hpX; hp_yPrev = hpY; de_yPrev = deY;

        // AGC 目标本帧、下帧平滑
        float rms = (float)Math.sqrt(sumSq / Math.max(1, n));
        // The floor stops a silent frame from dividing by zero; the gain then clamps to
        // agcMaxGain.
        if (rms < 1e-6f) rms = 1e-6f;
        float gTarget = clamp(targetRms / rms, agcMinGain, agcMaxGain);
        // Attack is used when the gain must fall, release when it rises. For example, with
        // targetRms 0.08 and rms 0.02 the target is 4, clamped to 2.5, and from gain 1 with rel
        // 0.080 the next gain is 1.12.
        float aCoef = (gTarget < agcGain) ? atk : rel;
        agcGain = agcGain + aCoef * (gTarget - agcGain);
        totalGainPrev = agcGain;

        return pcmBuf; // 直接返回内部缓冲
    }

    /**
     * Same chain as processUlawFrame, but reads 16-bit little-endian samples and overwrites them
     * in the input array, which it returns. An odd trailing byte is ignored.
     */
    public byte[] processPcmFrame(byte[] inPcm16Le) {
        final int n = inPcm16Le.length / 2;
        ensurePcmCapacity(inPcm16Le.length);

        // ---------- 门限统计段：HPF → Notch → DeEmph ----------
        saveNotchState();
        // 局部拷贝状态，避免逐样本 field 访问的开销
        float hpY = hp_yPrev;
        float hpX = hp_xPrev;
        float deY = de_yPrev;


        double sumSq = 0.0;
        double gateEnergy = 0.0;

        int p = 0;
        for (int i = 0; i < n; i++) {
            // 读入并归一化（可直接预乘 1/32768f，减少一次除法）
            int lo = inPcm16Le[p++] & 0xFF;
            int hi = inPcm16Le[p++] & 0xFF;
            // Casting to short sign-extends the assembled 16-bit value.
            int s  = (short) (lo | (hi << 8));
            float x = s * I32768; // = s / 32768f

            // HPF
            float y = onePoleHPF(x, hpY, hpX);
            hpX = x;
            hpY = y;



            // Hum notch（默认关）
            if (useHumNotch) y = applyHumNotch(y);

            // De-emphasis
            if (useDeEmphasis) {
                deY = y + deEmphAlpha * deY;
                y = deY;
            }

            // 门限统计
            gateEnergy += (double) y * y;
        }

        // ---------- 门限增益 ----------
        float gateRms = (float)Math.sqrt(gateEnergy / Math.max(1, n));
        updateGateGain(gateRms);

        // ---------- 输出段：同样的滤波链再跑一遍（重放），写回 inPcm16Le ----------
        // 恢复帧起始状态，使用上一帧的 AGC 增益
        float g = totalGainPrev;
        restoreNotchState();

        hpY = hp_yPrev; hpX = hp_xPrev; deY = de_yPrev;

        p = 0;
        for (int i = 0; i < n; i++) {
            // Both bytes are read before this sample is overwritten, so processing in place is
            // possible.
            int lo = inPcm16Le[p] & 0xFF;
            int hi = inPcm16Le[p + 1] & 0xFF;
            int s  = (short) (lo | (hi << 8));
            float x = s * I32768;

            // HPF
            float y = onePoleHPF(x, hpY, hpX);
            hpX = x; hpY = y;

            // Notch
            if (useHumNotch) y = applyHumNotch(y);

            // De-emph
            if (useDeEmphasis) {
                deY = y + deEmphAlpha * deY;
                y = deY;
            }

            // AGC 统计（增益前）
            sumSq += (double) y * y;

            // Apply
            y *= gateGain;
            y *= g;

            y = softClipLUT(y);

            int out = Math.round(y * 32767);
            if (out > maxPcmAbs) out = maxPcmAbs;
            if (out < -maxPcmAbs) out = -maxPcmAbs;

            // 写回同一字节数组
            inPcm16Le[p]     = (byte) (out & 0xFF);
            inPcm16Le[p + 1] = (byte) ((out >>> 8) & 0xFF);
            p += 2;
        }

        // 状态回写
        hp_xPrev = hpX; hp_yPrev = hpY; de_yPrev = deY;

        // 计算本帧 RMS，更新 AGC 增益并平滑
        float rms = (float)Math.sqrt(sumSq / Math.max(1, n));
        if (rms < 1e-6f) rms = 1e-6f;
        float gTarget = clamp(targetRms / rms, agcMinGain, agcMaxGain);
        float aCoef = (gTarget < agcGain) ? atk : rel;
        agcGain = agcGain + aCoef * (gTarget - agcGain);
        totalGainPrev = agcGain;

        return inPcm16Le;
    }

    /**
     * 直接在原缓冲上就地处理：输入/输出都是同一份字节数组（PCM16，little-endian）
     *
     * 说明：
     * - 分两遍：第一遍统计用于 Gate；第二遍重放并就地改写样本，同时统计 AGC。
     * - 会复用成员状态（hpY/hpX/deY/agcGain 等），与单线程解码/播放线程模型匹配。
     * - 不依赖外部缓冲。
     */
    public void processPcmFrameInPlace(byte[] pcm16) {
        // processPcmFrame writes into and returns its argument, so the result is already in pcm16.
        byte[] out = processPcmFrame(pcm16);
        if (out != pcm16) {
            System.arraycopy(out, 0, pcm16, 0, pcm16.length);
        }
    }


    // ===== helpers & utils =====
    public static short ulaw2lin(byte data) { return ULAW2LIN[data & 0xFF]; }

    /**
     * Stateless plain decode of any length: two output bytes per input byte, with no filtering or
     * gain.
     */
    public static byte[] ulawToPcm16Le(byte[] ulaw) {
        byte[] out = new byte[ulaw.length * 2];
        int i, j;

        for (i = 0, j = 0; i < ulaw.length; i++) {
            short linear = ULAW2LIN[ulaw[i] & 0xFF];
            out[j++] = (byte) (linear & 0xFF);
            out[j++] = (byte) ((linear >>> 8) & 0xFF);
        }
        return out;
    }

    /**
     * Decodes exactly 160 samples (20 ms at 8 kHz) starting at offset, so offset + 160 must not
     * exceed ulaw.length. For example, level 1.5 on 32124 gives 48186, clamped to 32767.
     */
    public static byte[] ulaw20msToPcm16Le(byte[] ulaw, int offset, float level) {
        byte[] out = new byte[160 * 2];
        int i, j;
        int sample = 0;
        for (i = 0, j = 0; i < 160; i++) {
            sample = ULAW2LIN[ulaw[i + offset] & 0xFF];
            sample = Math.round(sample * level);
            if (sample > MAX_VAL)   sample = MAX_VAL;
            if (sample < -MAX_VAL)  sample = -MAX_VAL;
            int s = sample;
            out[j++] = (byte) (s & 0xFF);
            out[j++] = (byte) ((s >>> 8) & 0xFF);
        }
        return out;
    }


    // 固定 160 样本（20ms@8kHz）直接转换为 PCM16
    public static byte[] ulaw20msToPcm16Le(byte[] ulaw20ms, int ulawOffset) {
        byte[] out = new byte[160 * 2];
        int i, j;
        int sample = 0;
        for (i = 0, j = 0; i < 160; i++) {
            sample = ULAW2LIN[ulaw20ms[i + ulawOffset] & 0xFF];

            int s =  sample;
            out[j++] = (byte) (s & 0xFF);
            out[j++] = (byte) ((s >>> 8) & 0xFF);
        }
        return out ;
    }

    // 输入每帧 20ms, 8khz 8bit μ-law；峰值超过 targetMax 时整帧缩放
    public static byte[] ulaw20msToPcm16LeLimit(byte[] ulaw20ms, int ulawOffset, int targetMax) {
        short[] linearPcm = new short[160];
        // 先找出峰值（仍是一次遍历）
        int peak = 0;
        for (int i = 0; i < 160; i++) {
            linearPcm[i] = ULAW2LIN[ulaw20ms[i + ulawOffset] & 0xFF];

            int a = Math.abs(linearPcm[i]);
            if (a > peak) peak = a;
        }
        float g = 1.0f;
        if (peak > targetMax) g = (float)targetMax / (float)peak; // 只下不上
        byte[] out = new byte[160 * 2];
        int j = 0;
        for (int i = 0; i < 160; i++) {
            int s = Math.round(linearPcm[i] * g);
            if (s > 32767) s = 32767;
            if (s < -32768) s = -32768;
            out[j++] = (byte) (s & 0xFF);
            out[j++] = (byte) ((s >>> 8) & 0xFF);
        }
        return out;
    }

    /**
     * Second-order section whose z1/z2 carry state between samples and across frames; the
     * enclosing class saves and restores them around the two passes.
     */
    private static final class Biquad {
        // 转置直接 II 型
        float b0, b1, b2, a1, a2;
        float z1 = 0, z2 = 0;

        float process(float x) {
            float y = b0 * x + z1;
            z1 = b1 * x - a1 * y + z2;
            z2 = b2 * x - a2 * y;
            return y;
        }

        /**
         * The numerator zeros sit on the unit circle at w0, so gain at f0 is zero, and a larger q
         * narrows the notch. At 50 Hz, 8000 Hz and q 20, alpha ≈ 0.00098.
         */
        static Biquad notch(float sampleRate, float f0, float q) {
            float w0 = TWO_PI * f0 / sampleRate;
            float cosw0 = (float)Math.cos(w0);
            float alpha = (float)Math.sin(w0) / (2f * q);
            float b0 =  1f;
            float b1 = -2f * cosw0;
            float b2 =  1f;
            float a0 =  1f + alpha;
            float a1 = -2f * cosw0;
            float a2 =  1f - alpha;

            Biquad bq = new Biquad();
            // Dividing by a0 normalises the leading denominator coefficient to 1, which process
            // assumes.
            bq.b0 = b0 / a0;
            bq.b1 = b1 / a0;
            bq.b2 = b2 / a0;
            bq.a1 = a1 / a0;
            bq.a2 = a2 / a0;
            return bq;
        }
    }

    // ---- 基础工具函数 ----
    private float onePoleHPF(float x, float yPrev, float xPrev) {
        // y = alpha * (yPrev + x - xPrev)
        return hpfAlpha * (yPrev + x - xPrev);
    }

    /**
     * Null checks cover the case where the hum notch is disabled and no filters exist.
     */
    private void saveNotchState() {
        if (notch1 != null) { notchSnap[0] = notch1.z1; notchSnap[1] = notch1.z2; }
        if (notch2 != null) { notchSnap[2] = notch2.z1; notchSnap[3] = notch2.z2; }
    }

    private void restoreNotchState() {
        if (notch1 != null) { notch1.z1 = notchSnap[0]; notch1.z2 = notchSnap[1]; }
        if (notch2 != null) { notch2.z1 = notchSnap[2]; notch2.z2 = notchSnap[3]; }
    }

    private float applyHumNotch(float x) {
        float y = x;
        if (notch1 != null) y = notch1.process(y);
        if (notch2 != null) y = notch2.process(y);
        return y;
    }



    // 用 LUT 近似 tanh-like 软限幅：|x| 线性映射到 LUT，线性插值；<=th 直接通过
    private float softClipLUT(float x) {
        float a = Math.abs(x);
        // Below the threshold the sample passes unchanged without a table lookup.
        if (a <= limiterLutKneeStart) return x;
        float t = a * LUT_SIZE; // 浮点索引
        int i = (int) t;
        // Capping the index at 4095 keeps i + 1 inside the table; for |x| > 1, frac exceeds 1 and
        // the last segment is extrapolated. For example, 0.98 gives t = 4014.08, i = 4014 and frac
        // = 0.08.
        if (i >= LUT_SIZE) i = LUT_SIZE - 1;
        float frac = t - i;
        float y0 = limiterLut[i];
        float y1 = limiterLut[i + 1];
        float y = y0 + (y1 - y0) * frac; // 线性插值
        // The table holds magnitudes only, so the input sign is restored here.
        return (x >= 0) ? y : -y;
    }

    // 门限/扩展器增益
    private void updateGateGain(float rmsFloat) {
        float target;
        // Three zones. At or above open, the target is unity. At or below close, the expander uses
        // 0.5*(rms/close)^ratio, e.g. 0.5*(0.004/0.008)^2 = 0.125. In between, the target is linear from
        // 0.5 to 1.
        if (rmsFloat >= gateOpenThresh) {
            target = 1f;
        } else if (rmsFloat <= gateCloseThresh) {
            float ratio = rmsFloat / Math.max(1e-9f, gateCloseThresh);
            target = 0.5f * (float)Math.pow(ratio, expanderRatio);
        } else {
            // 过渡线性区
            float span = (gateOpenThresh - gateCloseThresh);
            float t = (rmsFloat - gateCloseThresh) / span;
            target = 0.5f + 0.5f * t; // 0.5~1.0 的线性区（可改）
        }
        // As with AGC, the attack factor applies when the gain falls and the release factor when
        // it rises, so the gate closes faster than it opens with the defaults.
        float k = (target < gateGain) ? gateAtk : gateRel;
        gateGain = gateGain + k * (target - gateGain);
    }

    // 容量确保（需要时按需增长，避免频繁分配）
    private void ensurePcmCapacity(int needBytes) {
        if (pcmBuf.length < needBytes) {
            // Grows to the larger of the request and 1.5× the current size, keeping old contents.
            // For example, 1600 bytes asked to hold 2000 become 2400.
            int newCap = Math.max(needBytes, (int)(pcmBuf.length * 1.5f));
            pcmBuf = Arrays.copyOf(pcmBuf, newCap);
        }
    }

    private static float clamp(float v, float lo, float hi) { return v < lo ? lo : (v > hi ? hi : v); }
}
