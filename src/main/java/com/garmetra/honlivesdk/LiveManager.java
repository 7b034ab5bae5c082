/*
 * Decodes and shows a live device stream on Android. The native library reports job results, H.264
 * video frames, audio frames and log text through four callbacks that the constructor registers,
 * and this class decodes them with MediaCodec: video is drawn on a TextureView surface and audio
 * is written to an AudioTrack. startLiveStreaming binds the view and asks the native layer to
 * start RTSP. The successful start-job callback then supplies the decoder config and builds the
 * decoders. Frames are decoded only while b_initRTSP and bStartRTSP both hold and the uid matches
 * mUID. Video start-up timing is measured into nDecodeTime, which the audio path uses to hold
 * decoded chunks back. Talk, zoom and the singleton lifecycle (getInstance, releaseInstance) share
 * the same static and instance state.
 */
package com.garmetra.honlivesdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import app.livestream.GarmetraSdkWrapper;
import com.garmetra.honlivesdk.utility.HexUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveManager {

    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    /**
     * Volatile so the double-checked creation in getInstance never hands out a partly built
     * instance to another thread.
     */
    public static volatile LiveManager g_mgr;
    /**
     * Static recorder used by startTalk and stopTalk. getInstance replaces it whenever it is null
     * or no longer alive, and releaseInstance clears it.
     */
    private static CharacteristicChangeHandler audioEncode = null;

    static {
        try {
            // Loads the library behind the native methods. A failure is only logged and class
            // loading goes on, so any later native call throws UnsatisfiedLinkError.
            System.loadLibrary("LifeAPI");
        } catch (UnsatisfiedLinkError e) {
            Log.e("LiveManager", e.getLocalizedMessage());
        }
    }

    /**
     * Creates the singleton once under the class lock, then, on every call, checks the talk
     * recorder under the same lock. Callers that go through getInstance before startTalk therefore
     * always find a non-null recorder, even after releaseInstance has cleared it.
     */
    public static LiveManager getInstance() {
        if (g_mgr == null) {
            synchronized (LiveManager.class) {
                if (g_mgr == null) {
                    g_mgr = new LiveManager();
                }
            }
        }
        // A recorder that is not running is replaced; a running talk is left untouched.
        synchronized (LiveManager.class) {
            if (audioEncode == null || !audioEncode.isAlive()) {
                if (audioEncode != null) {
                    // The old recorder is told to stop before the reference to it is dropped.
                    audioEncode.setStopRecord();
                }
                audioEncode = new CharacteristicChangeHandler();
            }
        }
        return g_mgr;
    }

    /**
     * H.264 decoder that renders to mInnerSurface. It is null until createVideoCodec succeeds, and
     * mCodecStart tells whether it has been configured and started.
     */
    private MediaCodec mCodec;
    /**
     * AAC decoder. decodeAudio rebuilds it together with the AudioTrack whenever the incoming
     * sample rate or channel count differs from the track's.
     */
    private MediaCodec mMediaDecode = null;
    private AudioTrack _audioTrack;
    private MediaFormat mediaFormat = null;
    private Surface mInnerSurface;
    /**
     * Mute flag that is also the lock object in mute. mute swaps it between Boolean.TRUE and
     * Boolean.FALSE, so the object that is locked changes with the value.
     */
    private static Boolean b_Audio = new Boolean(true);
    private String mime = "audio/mp4a-latm";
    /**
     * Current incoming audio rate and, with channels, the format the track and decoder are built
     * for. setAudioData overwrites both.
     */
    private int sampleRates = 16000;

    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    private int channels = 2;
    private int bitRate = 48000;

    private long ttt0 = 0;
    /**
     * True from initCodec until releaseCodec. Both frame callbacks release their decoder and
     * return while it is false.
     */
    private boolean b_initRTSP = false;

    /**
     * Set once startLiveStreaming has asked for the stream, and cleared by stopLiveStreaming or a
     * successful stop-job callback.
     */
    private boolean bStartRTSP = false;

    /**
     * Static switch for the verbose Log.e tracing used throughout.
     */
    static boolean isLog = false;

    /**
     * The strings name this class path and the four callback methods defined below, so they have
     * to be kept in step if those methods are renamed. The int is the tunnel type.
     */
    private native int init(String javaclass, String methodname_notify, String methodname_video,
            String methodname_audio, String methodname_msg, int transtype);

    /**
     * Becomes true at the first video output format change or the first rendered frame. Audio is
     * written to the track only after that, so sound starts together with the picture.
     */
    private boolean bFormatChanged = false;

    TextureView mTextureView;
    private View.OnLayoutChangeListener mLayoutListener;

    /**
     * Nominal size used only to build the input format; the real decoded size is read from the
     * output format into bitmapWIDTH and bitmapHEIGHT.
     */
    private final int VIDEO_WIDTH = 1080;
    private final int VIDEO_HEIGHT = 960;
    /**
     * Decoded frame size. Zero means not yet known, and updateMatrix and getScreenShot both do
     * nothing in that case.
     */
    private int bitmapWIDTH = 0;
    private int bitmapHEIGHT = 0;

    /**
     * View size captured when the decoder reports its output format.
     */
    int surfaceWIDTH = 0;
    int surfaceHEIGHT = 0;
    /**
     * Size of the fitted video image inside the view, written by updateMatrix.
     */
    int surfaceImageWIDTH = 0;
    int surfaceImageHEIGHT = 0;
    /**
     * Zoom limit, kept within 1 to 6 by setMaxScale.
     */
    int max_scale = 3;
    float min_scale = 1.0f;
    /**
     * Reciprocal of the fit factor computed in updateMatrix.
     */
    float normal_scale_portrait = 1.5f;
    float premove = 0.0f;
    float move = 0.0f;
    /**
     * Current zoom factor. It is reset by initTransValue and clamped by setMaxScale.
     */
    float mscale = 1.0f;
    int transX = 0;
    int transY = 0;

    private long startRTSPTime = 0L;
    private boolean mCodecStart = false;

    final String LogTab = this.getClass().getSimpleName();

    private long audioStartTime = 0L;
    private long audioEndTime = 0L;
    private long preAudioTime = 0;
    private boolean isFirstAudio = false;
    private boolean isFirstDecodeAudio = false;
    /**
     * Milliseconds of audio fed to the decoder before its first output. It is subtracted from
     * nDecodeTime when holding audio back.
     */
    private long gap_decode_audio = 0;
    private int frameCountAudio = 0;

    /**
     * When zero, playPCM sizes its track from the platform minimum alone.
     */
    private int nFrameSize = 0;

    private long preVideoTime = 0;
    private boolean isFirstDecodeVideo = false;
    /**
     * Estimated video start-up delay in milliseconds: the number of frames fed before the first
     * decoded output times the measured frame period.
     */
    private long nDecodeTime = 0;
    private int frameCount = 0;
    /**
     * Difference between the timestamps of consecutive video frames.
     */
    private int playInterval = 0;
    private long prePlayTimems = 0;
    /**
     * Frame intervals collected until the first video output, used to find the frame period.
     * Access is synchronized on the list itself.
     */
    private ArrayList<Integer> playIntervalList = new ArrayList<Integer>();

    /**
     * Creates the decoder chosen by selectCodec. Any exception, including one from there being no
     * matching decoder, leaves mCodec null. LiveVideoCallback checks for that and tries again on
     * its next frame.
     */
    private void createVideoCodec() {

        try {
            String verify = selectCodec(MIME_TYPE);
            mCodec = MediaCodec.createByCodecName(verify);
            if (isLog) {
                Log.e(LogTab, "selectCodec createByCodecName name=" + verify + " ok");
            }
        } catch (Exception e) {
            mCodec = null;
        }
    }

    /**
     * Handles one AAC frame. It sets the audio format from the code, rebuilds the track and
     * decoder if that format changed, feeds the frame, and takes at most one decoded output. That
     * output is held until its timestamp plus the video delay, then written. A slow write flags
     * the next frame to be skipped.
     */
    private void decodeAudio(byte[] nDataChunk, int nDataSize, int audioFormat, long pTimestamp) {

        long ccTime = System.currentTimeMillis();
        long nInterval = ccTime - preAudioTime;
        preAudioTime = ccTime;
        // Codes 0 to 7 map to rate and channels, matching the AAC format constants; for example
        // code 3 gives 16000 Hz stereo. Other codes keep the previous settings.
        if (audioFormat == 0) {
            setAudioData(8000, 1);
        } else if (audioFormat == 1) {
            setAudioData(8000, 2);
        } else if (audioFormat == 3) {
            setAudioData(16000, 2);
        } else if (audioFormat == 2) {
            setAudioData(16000, 1);
        } else if (audioFormat == 4) {
            setAudioData(32000, 1);
        } else if (audioFormat == 5) {
            setAudioData(32000, 2);
        } else if (audioFormat == 6) {
            setAudioData(48000, 1);
        } else if (audioFormat == 7) {
            setAudioData(48000, 2);
        }

        int msecBufSize_ = 0;

        // A track is rebuilt when none exists or its rate or channel count no longer matches the
        // values just set.
        if ((_audioTrack != null && _audioTrack.getSampleRate() != sampleRates) || _audioTrack == null
                || (_audioTrack != null && _audioTrack.getChannelCount() != channels)) {

            if (!isFirstAudio) {
                isFirstAudio = true;
            }

            // Releasing first frees the old track and decoder and resets frameCountAudio and the
            // skip flag before the new decoder is built.
            releaseAudio();
            initAudioCodec();

            int tempchannelConfig = (channels == 1 ? AudioFormat.CHANNEL_OUT_MONO
                    : AudioFormat.CHANNEL_OUT_STEREO);
            // Asks for 8 KiB at 16 kHz stereo and 4 KiB otherwise, raised to the platform minimum
            // whenever that is larger.
            msecBufSize_ = (sampleRates == 16000 && channels == 2) ? 8 * 1024 : 4 * 1024;
            int m_AudioCodecMinBufSize = AudioTrack.getMinBufferSize(sampleRates, tempchannelConfig, AudioFormat.ENCODING_PCM_16BIT);
            if (msecBufSize_ < m_AudioCodecMinBufSize) {
                msecBufSize_ = m_AudioCodecMinBufSize;
            }

            _audioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC, sampleRates, tempchannelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    msecBufSize_, AudioTrack.MODE_STREAM);

            // If the track fails to initialise with the chosen size, it is rebuilt with exactly
            // the minimum buffer size.
            if (_audioTrack != null && _audioTrack.getState() != AudioTrack.STATE_INITIALIZED) { // unknown device
                _audioTrack.release();
                _audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRates, tempchannelConfig, AudioFormat.ENCODING_PCM_16BIT, m_AudioCodecMinBufSize, AudioTrack.MODE_STREAM);
            }

            if (_audioTrack != null) {
                _audioTrack.play();
            }

        }

        // After a slow write, one whole frame is dropped and the flag is cleared. At 8 kHz the
        // frame is not dropped; half of it is written further down instead.
        if (b_isSkipAudio && sampleRates != 8000) {
            b_isSkipAudio = false;
            return;
        }

        nDataSize = nDataSize + 0;
        if (nDataSize <= 0) {
            return;
        }

        // Counts frames fed since the last rebuild, for the start-up gap below.
        frameCountAudio++;

        inputBuffers = mMediaDecode.getInputBuffers();

        outputBuffers = mMediaDecode.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // Waits up to 1000 microseconds for an input slot. If none is free the frame is not
        // queued, but output is still polled.
        int inputBufferIndex = mMediaDecode.dequeueInputBuffer(1000);

        if (inputBufferIndex >= 0) {
            ByteBuffer inBuf = mMediaDecode.getInputBuffer(inputBufferIndex);
            if (null != inBuf) {
                inBuf.put(nDataChunk, 0, nDataSize);
                // The presentation time is 0 because timing comes from pTimestamp rather than from
                // the codec.
                mMediaDecode.queueInputBuffer(inputBufferIndex, 0, nDataSize, 0, 0);
            }

        }

        // At most one output is taken per call, so decoded audio trails the frames fed in.
        int outputBufferIndex = mMediaDecode.dequeueOutputBuffer(info, 1000);
        switch (outputBufferIndex) {
        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            MediaFormat mfmt = mMediaDecode.getOutputFormat();
            if (mfmt != null) {
                // Applies the rate the decoder reports to the track's playback rate.
                _audioTrack.setPlaybackRate(mfmt.getInteger("sample-rate"));
            }
            break;
        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
            outputBuffers = mMediaDecode.getOutputBuffers();
            break;
        case MediaCodec.INFO_TRY_AGAIN_LATER:
            break;
        default:

            // Indexes the array from getOutputBuffers, which is refreshed when the decoder reports
            // INFO_OUTPUT_BUFFERS_CHANGED.
            ByteBuffer outBuffer = outputBuffers[outputBufferIndex];
            final byte[] chunk = new byte[info.size];

            // Read the buffer data into a byte array
            outBuffer.get(chunk);
            // Clear the buffer
            outBuffer.clear();

            // Seconds of sound in the chunk: bytes divided by 2 bytes per sample times rate times
            // channels. For example, 4096 bytes at 16000 Hz stereo gives 4096 / 64000 = 0.064 s.
            float samplePeriod = info.size / (2.0f * _audioTrack.getSampleRate() * channels);
            if (!isFirstDecodeAudio) {
                isFirstDecodeAudio = true;
                // Computed once per rebuild. For example, 5 frames fed at 0.064 s each gives 320
                // ms.
                gap_decode_audio = (long) (frameCountAudio * samplePeriod * 1000);
                if (isLog) {
                    Log.e(LogTab, "gap_decode_audio = " + gap_decode_audio + "ms" + ",frameCountAudio=" + frameCountAudio);
                }
            }

            if (chunk.length > 0 && _audioTrack != null) {
                // wait until the audio catches up with the video decode delay
                int linterval = (int) (nDecodeTime - gap_decode_audio);
                // Sleeps in 1 ms steps. The wait also ends as soon as the stream stops, audio is
                // muted, or no video has been shown yet.
                while (pTimestamp + linterval > Calendar.getInstance().getTimeInMillis() && bStartRTSP && b_Audio && bFormatChanged) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                    }
                }

                // Write the byte array to the track
                audioStartTime = System.currentTimeMillis();
                if (b_Audio) {
                    if (bFormatChanged) {
                        // Only an 8 kHz frame can reach this point with the skip flag set, and it
                        // then writes just the first half of the chunk.
                        _audioTrack.write(chunk, 0, b_isSkipAudio ? chunk.length / 2 : chunk.length);
                    }
                }

                writeTrackbytes += chunk.length;
                audioEndTime = System.currentTimeMillis();

                b_isSkipAudio = false;

                // The limit is compareTime times samplePeriod, in ms. At 16 kHz stereo with 0.064
                // s that is 32 ms. At 48 kHz mono with 2048 bytes (0.0213 s) the factor is 10000,
                // giving about 213 ms.
                int compareTime = (sampleRates == 48000) ? 10*1000 : 500;
                if (audioEndTime - audioStartTime > (int) (compareTime * samplePeriod)) {
                    b_isSkipAudio = true;
                }

                if (isLog) {
                    Log.e(LogTab, "audio track time=" + (audioEndTime - audioStartTime) + ",peroid="
                            + samplePeriod + ",nDataSize=" + nDataSize + ",chunk length=" + chunk.length + ",channel=" + channels + ",samplerate="
                            + sampleRates + ",interval=" + nInterval + ",b_isSkipAudio="
                            + b_isSkipAudio);
                }
            }

            // Released without rendering because the PCM has already been copied into chunk.
            mMediaDecode.releaseOutputBuffer(outputBufferIndex, false);
            break;
        }
    }

    private int writeTrackbytes = 0;

    /**
     * 初始化解碼器等內部參數
     */
    private void initAudioCodec() {
        if (isLog) {
            Log.e(LogTab, "initAudioCodec()");
        }

        // Byte count written to the track since the last decoder build.
        writeTrackbytes = 0;

        // The format carries AAC-LC codec config built from the current rate and channels. A rate
        // outside the AAC table returns null, and then no decoder is created.
        MediaFormat format = makeAACCodecSpecificData(
                MediaCodecInfo.CodecProfileLevel.AACObjectLC, sampleRates, channels, bitRate);

        if (format != null && mime.startsWith("audio/")) {
            // Initialization
            try {
                // If creation throws, the error is printed and the null check below returns,
                // leaving mMediaDecode as releaseAudio left it.
                mMediaDecode = MediaCodec.createDecoderByType(mime);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Check if the MediaCodec known to the system
            if (null == mMediaDecode) {
                return;
            }

            // Configure the MediaCodec
            mMediaDecode.configure(format, null, null, 0);

            // Check if MediaCodec was created
            if (null == mMediaDecode) {
                Log.e(LogTab, "Can't  initAudioCodec!");
                return;
            }

            // Start the MediaCodec
            mMediaDecode.start();

            if (isLog) {
                Log.e(LogTab, "initAudio success");
            }
        } else {
            Log.e(LogTab, "Create audio format err");
        }
    }

    /**
     * Builds a decoder format with a two-byte AudioSpecificConfig in csd-0: 5 bits of object type,
     * 4 bits of frequency index and 4 bits of channel count. It returns null when the rate is not
     * in the index table.
     */
    private MediaFormat makeAACCodecSpecificData(int audioProfile, int sampleRate, int channelConfig, int bitRate) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, audioProfile);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelConfig);

        // Array position is the AAC sampling frequency index; for example 16000 is index 8.
        int[] samplingFreq = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};

        // Search the Sampling Frequencies
        int freqIdx = -1;
        for (int i = 0; i < samplingFreq.length; i++) {
            if (samplingFreq[i] == sampleRate) {
                if (isLog) {
                    Log.e("TAG", "kSamplingFreq " + samplingFreq[i] + " i : " + i);
                }
                freqIdx = i;
            }
        }

        if (freqIdx == -1) {
            return null;
        }

        // AudioSpecificConfig: object type, frequency index, channel configuration
        ByteBuffer csd = ByteBuffer.allocate(2);
        // First byte is the profile shifted left 3, OR the top 3 bits of the index. For example,
        // LC = 2 and index 8 give 16 | 4 = 0x14.
        csd.put((byte) (audioProfile << 3 | freqIdx >> 1));
        csd.position(1);
        // Second byte is the low index bit at bit 7 and the channel count at bits 3 to 6. For
        // index 8 with stereo that gives 0 | 16 = 0x10.
        csd.put((byte) ((freqIdx & 0x01) << 7 | channelConfig << 3));
        // Flip sets position 0 and limit 2 so the codec reads both bytes.
        csd.flip();
        format.setByteBuffer("csd-0", csd);

        for (int k = 0; k < csd.capacity(); k++) {
            if (isLog) {
                Log.e("TAG", "csd : " + HexUtils.byte2HEX(csd.array()[k]));
            }
        }

        return format;
    }

    /**
     * Stop and release are guarded separately, so a failing stop still lets release run. Nulling
     * the field makes decodeAudio build a new decoder.
     */
    private void releaseAudioCodec() {
        if (mMediaDecode != null) {
            synchronized (mMediaDecode) {
                try {
                    mMediaDecode.stop();
                } catch (Exception e) {
                    // ignore
                }
                try {
                    mMediaDecode.release();
                } catch (Exception e) {
                    // ignore
                }
                mMediaDecode = null;
            }
        }
    }

    /**
     * Flushes and releases the track, then the decoder, and resets the skip flag and frame count.
     * Both playback paths rebuild from this empty state on their next frame.
     */
    private void releaseAudio() {
        if (_audioTrack != null || mMediaDecode != null) {
            if (_audioTrack != null) {
                try {
                    _audioTrack.flush();
                    _audioTrack.release();
                } catch (Exception e) {
                    // ignore
                }
                _audioTrack = null;
            }
            releaseAudioCodec();

        }
        b_isSkipAudio = false;
        frameCountAudio = 0;
    }

    /**
     * 選擇適合的影像解碼器名稱
     */
    private String selectCodec(String mimeType) {
        List<MediaCodecInfo> H264List = new ArrayList<MediaCodecInfo>();
        List<MediaCodecInfo> hardwareList = new ArrayList<MediaCodecInfo>();
        List<MediaCodecInfo> c2LowLatencyList = new ArrayList<MediaCodecInfo>();
        List<MediaCodecInfo> c2List = new ArrayList<MediaCodecInfo>();
        List<MediaCodecInfo> lowlatencyList = new ArrayList<MediaCodecInfo>();
        List<MediaCodecInfo> softwareList = new ArrayList<MediaCodecInfo>();

        MediaCodecList mcl;
        // REGULAR_CODECS == 0 , ALL_CODECS == 1
        mcl = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] tr = mcl.getCodecInfos();

        if (isLog) {
            Log.e(LogTab, "selectCodec length" + tr.length);
        }

        for (int i = 0; i < tr.length; i++) {
            // Encoders are skipped; only decoders are ranked.
            if (tr[i].isEncoder()) {
                continue;
            }

            String[] types = tr[i].getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities cap = tr[i].getCapabilitiesForType(mimeType);
                    boolean isHardwareAccelerated = false;
                    // isHardwareAccelerated is read only above API 29. Below that it stays false,
                    // so every decoder in the first tier lands in hardwareList rather than
                    // H264List.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        isHardwareAccelerated = tr[i].isHardwareAccelerated();
                    }
                    MediaCodecInfo.VideoCapabilities videoCap = cap.getVideoCapabilities();
                    String codecName = tr[i].getName().toLowerCase();
                    // Names matched here are kept out of both the first-tier lists and the
                    // software list, so such decoders are never chosen.
                    boolean isHardware = codecName.indexOf("OMX.Exynos.".toLowerCase()) >= 0 || codecName.contains(".secure")
                            || codecName.contains("c2.goldfish.");
                    // Any name starting "omx.google" or containing "sw" counts as software.
                    boolean isSoftware = !isHardware && (tr[i].getName().toLowerCase().startsWith("omx.google") || tr[i].getName().toLowerCase().indexOf("sw") >= 0);
                    boolean isHardwareEncode = !isHardware && !isSoftware;

                    // Check whether the current codec supports the AVC High profile
                    boolean supportHigh = false;
                    for (MediaCodecInfo.CodecProfileLevel profileLevel : cap.profileLevels) {
                        if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                            supportHigh = true;
                        }
                    }

                    // "c2." names are counted unless they start with "c2.android".
                    boolean isccodec = false;
                    if (isHardwareEncode && codecName != null && codecName.startsWith("c2.")
                            && !codecName.startsWith("c2.android")) {
                        isccodec = true;
                    }

                    boolean isLow_Latency = codecName.indexOf("low_latency".toLowerCase()) >= 0 && isHardwareEncode;

                    if (isHardwareEncode || isLow_Latency || isccodec) {

                        if (isLog) {
                            Log.e(LogTab,
                                    "selectCodec First select name = " + tr[i].getName() + ",maxWidth="
                                            + String.valueOf(
                                                    videoCap.getSupportedWidths().getUpper())
                                            + ",supportHigh=" + supportHigh + ",ccodec="
                                            + isccodec + ",low_latency=" + isLow_Latency
                                            + ",isHardwareEncode=" + isHardwareEncode
                                            + ",isHardwareAccelerated=" + isHardwareAccelerated);
                        }

                        if (isccodec && isLow_Latency) {
                            c2LowLatencyList.add(tr[i]);
                        } else if (isLow_Latency) {
                            lowlatencyList.add(tr[i]);
                        } else if (isccodec) {
                            if (supportHigh) {
                                // Inserted at the front, so among "c2." decoders one supporting
                                // High profile is returned first.
                                c2List.add(0, tr[i]);
                            } else {
                                c2List.add(tr[i]);
                            }
                        } else if (!isHardwareAccelerated) {

                            if (isHardwareEncode) {
                                hardwareList.add(tr[i]);
                            }

                        } else {
                            H264List.add(tr[i]);
                        }

                        // Stops scanning this decoder's types once it matched, so it is added to
                        // at most one list.
                        break;
                    } else {
                        if (isSoftware) {
                            if (isLog) {
                                Log.e(LogTab,
                                        "selectCodec Software select name = " + tr[i].getName());
                            }
                            softwareList.add(tr[i]);
                        } else {
                            if (isLog) {
                                Log.e(LogTab, "not Select codec name -> " + tr[i].getName());
                            }
                        }
                    }
                }
            }
        }

        if (isLog) {
            Log.e(LogTab, "H264List size=" + H264List.size() + " hardwareList size="
                    + hardwareList.size() + " softwareList size=" + softwareList.size());
        }
        // Returns the first entry of the highest-ranked list that is not empty.
        if (c2LowLatencyList.size() > 0) {
            return c2LowLatencyList.get(0).getName();
        } else if (c2List.size() > 0) {
            return c2List.get(0).getName();
        } else if (lowlatencyList.size() > 0) {
            return lowlatencyList.get(0).getName();
        } else if (hardwareList.size() > 0) {
            return hardwareList.get(0).getName();
        } else if (H264List.size() > 0) {
            return H264List.get(0).getName();
        } else if (softwareList.size() > 0) {
            return softwareList.get(0).getName();
        }

        return null;
    }

    /**
     * Device id of the current stream. Video and audio callbacks for any other id are ignored.
     */
    private String mUID = "";

    /**
     * Resets zoom and pan state to no zoom and no offset.
     */
    final void initTransValue() {
        move = 0;
        mscale = 1.0f;
        transX = 0;
        transY = 0;
    }

    LiveCallback m_myCallback = null;
    /**
     * Tunnel rule and type values; the P2P value is passed to init by the constructor.
     */
    public final int HON_TUNNEL_RULE_AUTO = 0;
    public final int HON_TUNNEL_TYPE_P2P = 1;
    public final int HON_TUNNEL_RULE_RELAY_ONLY = 2;

    /**
     * Video format codes; they are not referenced elsewhere in this class.
     */
    private final int HON_RTP_VIDEO_FORAMT_BITMAP = 0;
    private final int HON_RTP_VIDEO_FORAMT_JPEG = 1;
    private final int HON_RTP_VIDEO_FORAMT_H264 = 2;

    /**
     * Audio codes as delivered to LiveAudioCallback: 0 to 7 go to decodeAudio, and 8, 10 and 11
     * are played as PCM.
     */
    private final int HON_RTP_AUDIO_FORMAT_AAC_8000_1 = 0;
    private final int HON_RTP_AUDIO_FORMAT_AAC_8000_2 = 1;
    private final int HON_RTP_AUDIO_FORMAT_AAC_16000_1 = 2;
    private final int HON_RTP_AUDIO_FORMAT_AAC_16000_2 = 3;
    private final int HON_RTP_AUDIO_FORMAT_AAC_32000_1 = 4;
    private final int HON_RTP_AUDIO_FORMAT_AAC_32000_2 = 5;
    private final int HON_RTP_AUDIO_FORMAT_AAC_48000_1 = 6;
    private final int HON_RTP_AUDIO_FORMAT_AAC_48000_2 = 7;

    private final int HON_RTP_AUDIO_FORMAT_PCM_8000_1 = 8;
    private final int HON_RTP_AUDIO_FORMAT_PCM_8000_2 = 9;
    private final int HON_RTP_AUDIO_FORMAT_PCM_16000_1 = 10;
    private final int HON_RTP_AUDIO_FORMAT_PCM_16000_2 = 11;
    private final int HON_RTP_AUDIO_FORMAT_PCM_32000_1 = 12;
    private final int HON_RTP_AUDIO_FORMAT_PCM_32000_2 = 13;
    private final int HON_RTP_AUDIO_FORMAT_PCM_48000_1 = 14;
    private final int HON_RTP_AUDIO_FORMAT_PCM_48000_2 = 15;
    private final int HON_RTP_AUDIO_FORMAT_A_LAW = 16;
    private final int HON_RTP_AUDIO_FORMAT_U_LAW = 17;
    private final int HON_RTP_AUDIO_FORMAT_ADPCM = 18;

    /**
     * Outgoing talk format codes.
     */
    public static final int HON_AUDIO_OUT_FORAMT_AAC_16000_1 = 0;
    public static final int HON_AUDIO_OUT_FORAMT_AAC_48000_1 = 1;
    public static final int HON_AUDIO_OUT_FORAMT_PCM_16000_1 = 2;

    /**
     * Job ids reported through LiveMainCallback. Start, stop and send-audio jobs also change local
     * state there.
     */
    public final int HON_JOB_NONE = 0;
    public final int HON_JOB_CONNECT = 1;
    public final int HON_JOB_DISCONNECT = 2;
    public final int HON_JOB_RELEASE = 3;
    public final int HON_JOB_GET_SNAPSHOT = 100;
    public final int HON_JOB_START_RTSP = 101;
    public final int HON_JOB_STOP_RTSP = 102;
    public final int HON_JOB_START_MJPEG = 103;
    public final int HON_JOB_STOP_MJPEG = 104;
    public final int HON_JOB_START_SEND_AUDIO = 150;
    public final int HON_JOB_SEND_AUDIO = 151;
    public final int HON_JOB_STOP_SEND_AUDIO = 152;
    public final int HON_TUNNEL_STATE_CLOSED = 0;
    public final int HON_TUNNEL_STATE_OPENING = 1;
    public final int HON_TUNNEL_STATE_OPENED = 2;
    public final int HON_TUNNEL_STATE_CLOSING = 3;
    /**
     * Error codes carried in nErrCode; zero is success.
     */
    public final int HON_ERR_SUCCESS = 0;
    public final int HON_ERR_INVLIDE_JOB = -2;
    public final int HON_ERR_SIZE = -3;
    public final int HON_ERR_PARSER = -5;
    public final int HON_ERR_FORMAT = -6;
    public final int HON_ERR_DEVICE_NOT_FOUND = -10;
    public final int HON_ERR_CLOUD_NOT_FOUND = -11;
    public final int HON_ERR_CLOUD_NO_RESPONSE = -12;
    public final int HON_ERR_DEVICE_FW_UPGRADING = -15;

    /**
     * The tunnel is closed
     */
    public final int HON_ERR_TUNNEL_CLOSED = -20;
    /**
     * The tunnel is already connected
     */
    public final int HON_ERR_TUNNEL_OPENED = -21;

    public final int HON_ERR_TUNNEL_OPENING = -22;

    public final int HON_ERR_TUNNEL_CLOSING = -23;

    /**
     * Tunnel cannot be established for connection
     */
    public final int HON_ERR_CONNECTION_FAILED = -24;

    /**
     * Tunnel Relay is disconnected
     */
    public final int HON_ERR_RELAY_CLOSED = -26;

    /**
     * The device password is incorrect
     */
    public final int HON_ERR_PASSWORD = -30;

    /**
     * The current device does not support this command.Check your device firmware version
     */
    public final int HON_ERR_CMD_NOT_SUPPORT = -31;
    /**
     * To connect too many devices and exceed the limit
     */
    public final int HON_ERR_TOO_MANY = -32;

    public final int HON_ERR_JOB_RUNNING = -34;
    /**
     * The device privacy mode
     */
    public final int HON_ERR_PRIVACY = -35;

    /**
     * 網路訊號不佳 Packet Loss
     */
    public final int HON_ERR_NETWORK_ISSUE = -36;

    /**
     * 建立 MJPEG 連線
     * 
     * @param 建立 MJPEG 連線的參數
     */
    native private void lifeStartMJPEG(String arg2);

    /**
     * 結束MJPEG 連線
     * 
     * @param 結束 MJPEG 連線的參數
     */
    native private void lifeStopMJPEG(String arg2);

    /**
     * 設置LiveCallback介面
     * 
     * @param callback 實作LiveCallback介面的物件
     */
    public void setLiveCallbackListener(LiveCallback callback) {
        m_myCallback = callback;

    }

    /**
     * Called from the native layer. Nothing, including codec setup, happens unless a listener is
     * set, and the listener must be an GarmetraSdkWrapper for the final cast.
     */
    public void LiveMainCallback(String uid, int jobId, int jobData, byte[] pData, int nDataSize, int nErrCode) {

        if (m_myCallback != null) {

            // For a successful start on the current device, pData holds the decoder config passed
            // to initCodec. bFormatChanged is reset so that audio waits for the new video.
            if (jobId == HON_JOB_START_RTSP && nErrCode == HON_ERR_SUCCESS) {
                if (isLog) {
                    Log.e(LogTab, "HON_JOB_START_RTSP isAvailable=" + mTextureView.isAvailable());
                }
                // Exact match here, while the other branches ignore case.
                if (uid.equals(mUID)) {
                    ttt0 = System.currentTimeMillis();
                    bFormatChanged = false;
                    initCodec(pData, nDataSize);
                }

            } else if (jobId == HON_JOB_SEND_AUDIO && nErrCode != HON_ERR_SUCCESS) {
                // A failed send on the current 64-character device id stops the talk recorder.
                if (uid != null && uid.length() == 64 && uid.equalsIgnoreCase(mUID)) {
                    stopTalk(null);
                }
            } else if (jobId == HON_JOB_START_SEND_AUDIO && nErrCode != HON_ERR_SUCCESS) {
                // A failed talk start stops the recorder whatever the uid.
                stopTalk(null);
            } else if (jobId == HON_JOB_STOP_RTSP && nErrCode == HON_ERR_SUCCESS
                    && uid != null && uid.length() == 64 && uid.equalsIgnoreCase(mUID)) {
                bStartRTSP = false;
                releaseCodec();
            }

            ((GarmetraSdkWrapper) m_myCallback).onLiveJobCallback(uid, jobId, jobData, pData, nDataSize, nErrCode);
        }

    }

    /**
     * Forwards native log text to the optional reflective logger with its own tag. Invocation
     * errors are printed, and Log.i is used when that logger was not found.
     */
    public void LiveMsgCallback(String msg) {
        if (logi != null) {
            try {
                logi.invoke(null, "HONSDK", msg);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("SDK", msg);
        }
    }

    public native void connect(String jsonStr);

    public native void disconnect(String jsonStr);

    public native int getTunnelState(String jsonStr);

    public native void getSnapshot(String jsonStr);

    /**
     * 開始連線影像訊號原始資料
     * 
     * @param jsonStr startRTSP Command的Json 參數資料
     * @param videoView 視訊播放的View使用TextureView
     */
    public void startLiveStreaming(String jsonStr, TextureView videoView) {
        startRTSPTime = System.currentTimeMillis();
        UidData uid_data = JsonUtil.objectFromJson(jsonStr, UidData.class);

        if (videoView == null) {
            if (m_myCallback != null) {
                ((GarmetraSdkWrapper) m_myCallback).onLiveJobCallback(uid_data.devid, HON_JOB_START_RTSP, 0, null, 0, HON_ERR_INVLIDE_JOB);
            }
            return;
        }

        if (uid_data.devid == null || uid_data.devid.length() != 64) {
            if (m_myCallback != null) {
                ((GarmetraSdkWrapper) m_myCallback).onLiveJobCallback(uid_data.devid, HON_JOB_START_RTSP, 0, null, 0, HON_ERR_INVLIDE_JOB);
            }
            return;

        }

        // Any leftover decoder, frame size or running flag triggers a full release, which also
        // mutes audio and detaches the old view.
        if ((mCodec != null || bitmapHEIGHT != 0 || bitmapWIDTH != 0 || bStartRTSP))

        {
            releaseCodec();
        }

        // The surface from a previous view is released here, and initVideoCodec builds a new one
        // for this view.
        if (mInnerSurface != null) {
            mInnerSurface.release();
        }
        mInnerSurface = null;

        // The layout listener is removed from the old view before the field is replaced.
        if (mTextureView != null && mLayoutListener != null) {
            mTextureView.removeOnLayoutChangeListener(mLayoutListener);
        }
        mTextureView = videoView;
        mTextureView.isAvailable();
        mTextureView.setOnTouchListener(imageTouch);
        mLayoutListener = new SurfaceLayoutListener(this);
        mTextureView.addOnLayoutChangeListener(mLayoutListener);
        updateMatrix(1.0f, 0, 0);
        // mUID is set before the native start so callbacks for this device match.
        mUID = uid_data.devid;
        startRTSP(jsonStr);
        bStartRTSP = true;
    }

    /**
     * 開始連線原始資料Mjpeg格式
     * 
     * @param jsonStr startMJPEG Command的Json 參數資料
     */
    public void startMJPEGStreaming(String jsonStr) {
        lifeStartMJPEG(jsonStr);
    }

    /**
     * Builds the format from the config bytes and creates the decoder. It is configured only if
     * the view's surface already exists; otherwise LiveVideoCallback finishes the setup on a later
     * frame. It also unmutes and resets every audio/video sync measurement.
     */
    private void initCodec(byte[] videoTrak, int len)
    {

        initVideoFormat(videoTrak, len);
        mCodecStart = false;
        createVideoCodec();
        if (mTextureView.isAvailable()) {
            initVideoCodec();
        }

        b_initRTSP = true;
        this.mute(false);

        isFirstAudio = false;
        isFirstDecodeAudio = false;
        gap_decode_audio = 0;
        isFirstDecodeVideo = false;
        nDecodeTime = 0;
        frameCount = 0;
        playIntervalList.clear();
    }

    private void initVideoFormat(byte[] videoTrak, int len) {
        mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, VIDEO_WIDTH, VIDEO_HEIGHT);
        // ByteBuffer.wrap shares the array, covering positions 0 to len.
        ByteBuffer wrapped = ByteBuffer.wrap(videoTrak, 0, len);
        mediaFormat.setByteBuffer("csd-0", wrapped);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
    }

    /**
     * Makes a new Surface from the view's SurfaceTexture each time, releasing the previous one. On
     * any failure the decoder is released and nulled, so the next frame creates a fresh one.
     */
    private void initVideoCodec() {

        if (mInnerSurface != null) {
            mInnerSurface.release();
        }
        mInnerSurface = new Surface(mTextureView.getSurfaceTexture());
        if (isLog) {
            Log.e(LogTab, "initVideoCodec isValid=" + mInnerSurface.isValid());
        }

        try {
            mCodec.configure(mediaFormat, mInnerSurface, null, 0);
            mCodec.start();
            mCodecStart = true;

            if (isLog) {
                Log.e(LogTab, "initVideoCodec success " );
            }
        } catch (Exception e) {
            if (isLog) {
                Log.e(LogTab, "initVideoCodec Exception="+e.getMessage());
            }
            e.printStackTrace();
            try {
				mCodec.release();
			} catch (Exception e2) {}
            mCodec = null;
            mCodecStart = false;
        }
    }

    /**
     * Zeroing the frame size makes updateMatrix and getScreenShot do nothing until a new output
     * format arrives.
     */
    private void releaseVideoCodec() {
        if (mCodec != null) {
            synchronized (mCodec) {
                try {
                    mCodec.stop();
                } catch (Exception e) {
                    // ignore
                }

                try {
                    mCodec.release();
                } catch (Exception e) {
                    // ignore
                }

            }
        }
        mCodecStart = false;
        mCodec = null;
        bitmapHEIGHT = 0;
        bitmapWIDTH = 0;
    }

    /**
     * Clears b_initRTSP first so that later frame callbacks release rather than decode. It then
     * frees both decoders, mutes, releases the surface and detaches the touch and layout listeners
     * before dropping the view.
     */
    private void releaseCodec() {
        if (isLog) {
            Log.e(LogTab, "releaseCodec");
        }
        b_initRTSP = false;
        releaseVideoCodec();
        releaseAudio();

        this.mute(true);
        if (mInnerSurface != null) {
            mInnerSurface.release();
        }
        mInnerSurface = null;
        if (mTextureView != null) {
            mTextureView.setOnTouchListener(null);
            mTextureView.removeOnLayoutChangeListener(mLayoutListener);
        }

        mTextureView = null;
    }

    native private void release();

    native private void stopRTSP(String jsonStr);

    /**
     * 結束原始資料 MJPEG 連線
     * 
     * @param jsonStr stopMJPEG Command的Json 參數資料
     */
    public void stopMJPEGStreaming(String jsonStr) {
        lifeStopMJPEG(jsonStr);
    }

    /**
     * 停止連線影像訊號原始資料
     * 
     * @param jsonStr stopRTSP Command的Json 參數資料
     */
    public void stopLiveStreaming(String jsonStr) {
        UidData uid_data = JsonUtil.objectFromJson(jsonStr, UidData.class);

        stopRTSP(jsonStr);

        if (uid_data.devid != null && uid_data.devid.equalsIgnoreCase(mUID)) {
            bStartRTSP = false;
            stopTalk(jsonStr);
        }
    }

    native private void startRTSP(String jsonStr);

    /**
     * 設定音訊的取樣頻率與聲道
     * 
     * @param _sampleRates 取樣頻率Sample Rate
     * @param _channels 聲道Channels
     */
    private void setAudioData(int _sampleRates, int _channels) {
        channels = _channels;
        sampleRates = _sampleRates;
    }

    /**
     * Static flag shared by both playback paths. It is set when a track write took longer than the
     * frame's allowance and causes the next frame to be dropped.
     */
    private static boolean b_isSkipAudio = false;

    /**
     * Plays raw 16-bit PCM. It rebuilds the track when the rate or channel count changes, which
     * also releases the AAC decoder. It drops one frame after a slow write and writes only once
     * video has started.
     */
    private void playPCM(int sampleRates, int channels, byte[] data, int datasize) {

        if ((_audioTrack != null && _audioTrack.getSampleRate() != sampleRates)
                || _audioTrack == null
                || (_audioTrack != null && _audioTrack.getChannelCount() != channels)) {
            int msecBufSize_ = 0;
            int tempchannelConfig = (channels == 1 ? AudioFormat.CHANNEL_OUT_MONO
                    : AudioFormat.CHANNEL_OUT_STEREO);
            releaseAudio();

            int minBufferSize = AudioTrack.getMinBufferSize(sampleRates, tempchannelConfig, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is the platform minimum, or twice nFrameSize when that is larger and
            // nFrameSize is non-zero.
            msecBufSize_ = (nFrameSize != 0 && minBufferSize < nFrameSize * 2) ? nFrameSize * 2 : minBufferSize;

            _audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRates, tempchannelConfig, AudioFormat.ENCODING_PCM_16BIT, msecBufSize_,
                    AudioTrack.MODE_STREAM);

            try {
                _audioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (b_isSkipAudio) {
            b_isSkipAudio = false;
            return;
        }

        // Seconds in the data. For example, 640 bytes at 16000 Hz mono gives 640 / 32000 = 0.02 s,
        // so a write taking over 10 ms sets the skip flag.
        float samplePeriod = datasize / (2.0f * _audioTrack.getSampleRate() * (_audioTrack.getChannelCount() == 2 ? 2 : 1));
        audioStartTime = System.currentTimeMillis();

        if (bFormatChanged) {
            _audioTrack.write(data, 0, datasize);
        }

        audioEndTime = System.currentTimeMillis();
        b_isSkipAudio = false;
        if (audioEndTime - audioStartTime > (int) (samplePeriod * 500)) {
            b_isSkipAudio = true;
        }
    }

    /**
     * Decodes one H.264 frame for the current device. It returns early until the view's surface is
     * available, creates or configures the decoder lazily, records frame intervals, queues the
     * frame, and polls for output to render on the surface.
     */
    public void LiveVideoCallback(String uid, byte[] data, int nDataSize, int videoFormat, int nIFrame,
            int width, int height, long timestamp) {

        if (uid != null && uid.equals(mUID) && nDataSize > 0) {
            // Frames that arrive while the session is not fully started release any decoder and
            // are discarded.
            if (!b_initRTSP || !bStartRTSP) {
                releaseVideoCodec();
                return;
            }

            if (mTextureView == null) {
                if (isLog) {
                    Log.e(LogTab, "mSurface unAvailable nIFrame=" + nIFrame);
                }
                return;
            }

            if (mTextureView.isAvailable() == false) {
                if (isLog) {
                    Log.e(LogTab, "mSurface unAvailable nIFrame=" + nIFrame);
                }
                return;
            }

            // A decoder that is missing or not yet started is retried on every frame until it
            // succeeds.
            if (mCodec == null && b_initRTSP && bStartRTSP) {
                createVideoCodec();
                initVideoCodec();
            } else if (mCodec != null && !mCodecStart && b_initRTSP && bStartRTSP) {
                initVideoCodec();
            }

            if (mCodec == null) {
                return;
            }

            frameCount++;

            // The first interval is measured against the previous session's value, or 0, so it is
            // left out by the frameCount check below.
            playInterval = (int) (timestamp - prePlayTimems);
            this.prePlayTimems = timestamp;

            synchronized (playIntervalList) {
                if (!isFirstDecodeVideo && frameCount != 1) {
                    playIntervalList.add(playInterval);
                }
            }

            long ccTime = System.currentTimeMillis();
            long cInterval = ccTime - preVideoTime;
            preVideoTime = ccTime;

            int inputIndex = -1;
            try {
                // Polls with a zero timeout. It leaves once a buffer is free, once video has
                // started showing, or once the stream has stopped.
                while (true) {
                    inputIndex = mCodec.dequeueInputBuffer(0L);
                    if (inputIndex >= 0 || bFormatChanged || !bStartRTSP || !b_initRTSP) {
                        break;
                    }

                    // only key frames keep waiting for a free input buffer
                    if (nIFrame != 1) {
                        break;
                    }

                    if (isLog) {
                        Log.e(LogTab, "video dequeueInputBuffer fail=" + inputIndex);
                    }

                }
            } catch (IllegalStateException e) {
                // The decoder is in an unusable state, so it is released and the next frame
                // recreates it.
                releaseVideoCodec();
                return;
            }

            // Without an input slot the frame is dropped, and output is still polled below.
            if (inputIndex < 0 || !bStartRTSP || !b_initRTSP) {
                if (isLog) {
                    Log.e(LogTab, "----------------------------video inputBufferIndex fail="
                            + inputIndex);
                }
            } else if (bStartRTSP && b_initRTSP) {
                ByteBuffer inputBuffer = mCodec.getInputBuffer(inputIndex);

                if (null != inputBuffer) {
                    inputBuffer.put(data, 0, nDataSize);
                    // Presentation time 0 means frames are shown as soon as they leave the
                    // decoder.
                    mCodec.queueInputBuffer(inputIndex, 0, nDataSize, 0, 0);
                }
            }

            int nloop = 0;
            int decodeOutIndex;

            // Normally runs once. Only when no input could be queued does it drain up to two
            // rendered frames.
            do {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                decodeOutIndex = -1;

                if (bStartRTSP && b_initRTSP) {
                    // The first poll waits up to 30000 microseconds (30 ms); later polls do not
                    // wait.
                    decodeOutIndex = mCodec.dequeueOutputBuffer(info, nloop == 0 ? 30000 : 0);
                }

                if (decodeOutIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // No output available yet
                    if (isLog) {
                        Log.e(LogTab, "vedio decode later outindex -1"
                                + " at input=" + inputIndex + ",interval=" + cInterval
                                + ",playInterval=" + playInterval);
                    }
                    break;
                } else if (decodeOutIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Subsequent data will conform to new format.
                    bFormatChanged = true;
                    {
                        // Reads the real decoded size, and if the view has a size, stores it and
                        // recomputes the fit.
                        final MediaFormat mediaFormat = mCodec.getOutputFormat();
                        int bwidth = mediaFormat.getInteger("width");
                        int bheight = mediaFormat.getInteger("height");

                        if (isLog) {
                            Log.e(LogTab,
                                    "change bwidth=" + bwidth + ",bheight=" + bheight
                                            + " change outputFormat=" + mediaFormat + ",NG="
                                            + (VIDEO_WIDTH == bwidth));
                        }

                        int dw = mTextureView.getWidth();
                        int dh = mTextureView.getHeight();
                        bitmapWIDTH = bwidth;
                        bitmapHEIGHT = bheight;

                        if (dw != 0 && dh != 0 && bitmapWIDTH != 0 && bitmapHEIGHT != 0) {
                            surfaceWIDTH = dw;
                            surfaceHEIGHT = dh;
                            updateMatrix(1.0f, 0, 0);
                        }
                    }
                    // The loop ends here; the first picture is taken on a later poll.
                    break;
                } else if (decodeOutIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // output buffers are taken by index, nothing to refresh

                } else {

                    // On the first rendered frame, finds the first pair of adjacent intervals
                    // within 5 ms of each other and takes the earlier one as the frame period,
                    // snapped to common values. For example, intervals 40, 41, 40 give 40, and
                    // with frameCount 6 that is 240 ms. Values outside the snap ranges, such as
                    // 50, stay as measured. With fewer than two intervals, or no close pair,
                    // nDecodeTime stays 0.
                    if (!isFirstDecodeVideo) {
                        isFirstDecodeVideo = true;
                        double nPeriod = 0.0;
                        synchronized (playIntervalList) {
                            if (playIntervalList.size() >= 2) {
                                for (int i = 0; i < playIntervalList.size() - 1; i++) {
                                    int d_value = playIntervalList.get(i + 1)
                                            - playIntervalList.get(i);
                                    if (Math.abs(d_value) < 5) {
                                        nPeriod = playIntervalList.get(i);
                                        if (isLog) {
                                            Log.e(LogTab, "vedio nDecodeTime devide=" + +d_value + ",i=" + i + ",period=" + nPeriod);
                                        }
                                        if (nPeriod > 95) {
                                            nPeriod = 100;
                                        } else if (nPeriod >= 63 && nPeriod <= 71) {
                                            nPeriod = 66.6;
                                        } else if (nPeriod >= 36 && nPeriod <= 44) {
                                            nPeriod = 40;
                                        } else if (nPeriod >= 30 && nPeriod < 36) {// 33.3
                                            nPeriod = 33.3;
                                        }
                                        nDecodeTime = (long) (frameCount * nPeriod);
                                        break;
                                    }
                                }
                            }

                            if (isLog) {
                                Log.e(LogTab,
                                        "vedio nDecodeTime=" + nDecodeTime + ",frameCount="
                                                + frameCount + ",period=" + nPeriod
                                                + ",playIntervalList="
                                                + TextUtils.join(",", playIntervalList));
                            }
                            playIntervalList.clear();
                        }
                    }

                    // Rendering with true sends the frame to the surface. Setting bFormatChanged
                    // lets audio writes begin.
                    synchronized (mTextureView) {
                        bFormatChanged = true;
                        mCodec.releaseOutputBuffer(decodeOutIndex, true);

                        if (isLog) {
                            Log.e(LogTab, "vedio decode input=" + inputIndex + " end interval="
                                    + cInterval + ",playInterval=" + playInterval);
                        }
                        nloop++;

                    }
                }

            } while (inputIndex < 0 && decodeOutIndex >= 0 && bStartRTSP && b_initRTSP && nloop < 2);

        }
    }

    /**
     * Routes audio for the current device: codes 0 to 7 to the AAC path, and 8, 10 and 11 to PCM.
     * Other codes are only logged. While muted or not initialised it releases the audio path
     * instead.
     */
    public void LiveAudioCallback(String uid, byte[] data, int nDataSize, int format,
            long timestamp) {

        if (uid != null && uid.equals(mUID) && nDataSize > 0) {
            if (!b_Audio || !b_initRTSP) {
                releaseAudio();
                return;
            }

            if (format >= 0 && format <= 7) {
                decodeAudio(data, nDataSize, format, timestamp);
            } else {
                if (isLog) {
                    Log.e(LogTab, "pcm Audio format=" + format);
                }
                if (format == 8) {
                    playPCM(8000, 1, data, nDataSize);
                } else if (format == 10) {
                    playPCM(16000, 1, data, nDataSize);
                } else if (format == 11) {
                    playPCM(16000, 2, data, nDataSize);
                }
            }

        }

    }

    /**
     * 設定靜音
     * @param mutex true 為靜音
     */
    public void mute(boolean mutex) {

        synchronized (b_Audio) {
            if (mutex) {
                b_Audio = Boolean.FALSE;

            } else {
                b_Audio = Boolean.TRUE;
            }
        }
    }

    /**
     * 傳送聲音資料
     */
    native private void sendAudio(String UID, byte[] data, int seq);
    /**
     * Serialises a new id object for the given device id as JSON.
     */
    public String createUIDJson(String uid_data) {

        String myStringUid = uid_data;
        return JsonUtil.jsonFromObject(UidData.createNewUIDdata(myStringUid));
    }

    /**
     * 傳送聲音資料
     * @see #stopTalk(String)
     */
    public void sendingAudio(String UID, byte[] data, int seq) {
        sendAudio(UID, data, seq);
    }

    public void startAudio(String UID, byte[] data, int seq) {
        startSendAudio(UID, data, seq);
    }

    native private void startSendAudio(String UID, byte[] data, int seq);

    /**
     * 開始傳送聲音資料
     * @see #stopTalk(String)
     */
    public void startTalk(String jsonMssg) {

        if (!checkRecordingPermission()) {
            Log.i(LogTab, "record permission deny");
            return;
        }

        final StartTalkData2 talkData = JsonUtil.objectFromJson(jsonMssg, StartTalkData2.class);

        if (audioEncode.isAlive()) {

            if (m_myCallback != null) {
                ((GarmetraSdkWrapper) m_myCallback).onLiveJobCallback(talkData.devid, HON_JOB_START_SEND_AUDIO, 0, null, 0, HON_ERR_JOB_RUNNING);
            }
            return;
        }
        talkTime = System.currentTimeMillis();

        AudioStreamListener audioListener = new AudioStreamListener(this, jsonMssg);

        if (talkData.volume == -1) {
            talkData.volume = 1;
        } else if (talkData.volume < 0) {
            talkData.volume = 0;
        } else if (talkData.volume > 10) {
            talkData.volume = 10;
        }

        if (talkData.audiosource == -1) {
            talkData.audiosource = 7;
        }

        if (talkData.format < 0 || talkData.format > 3) {
            talkData.format = 0;
        }

        audioEncode.startRecord(audioListener, talkData.audiosource, talkData.volume,talkData.format);
    }

    /**
     * Checks against the application found by reflection, or else the bound view's context. It
     * returns false when neither exists.
     */
    public boolean checkRecordingPermission() {

        boolean isPermissionOK = false;
        Application app = getApplication();

        if (app == null && mTextureView == null) {
            Log.i(LogTab, "Audio Record fail,liveStreaming not starting");
            return false;
        }

        Context ct = (app == null) ? mTextureView.getContext() : app.getApplicationContext();

        isPermissionOK = (ct.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);

        return isPermissionOK;
    }

    /**
     * Calls the static currentApplication method of android.app.ActivityThread by reflection. Any
     * exception gives null.
     */
    private Application getApplication() {
        try {
            final Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            final Method method = activityThreadClass.getMethod("currentApplication");
            if (isLog) {
                Log.i(LogTab, "getApplication method=" + method);
            }
            return (Application) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
        }
        return null;
    }

    private long talkTime = 0;

    /**
     * 結束傳送聲音資料
     * @param UID 裝置UID
     * @see #startTalk(String)
     */
    final native void stopSendAudio(String UID);

    /**
     * Only stops the recorder, and the argument is not used. getInstance replaces the recorder
     * once it is no longer alive.
     */
    public void stopTalk(String json_data) {

        if (audioEncode != null) {
            audioEncode.setStopRecord();
        }

    }

    /** 
     * 取得SDK版本號
     * 
     */
    public String getVersion() {
        return SdkInfo.SDK_VERSION.toString();
    }

    /**
     * Returns the view content scaled to the decoded size, or null when nothing is playing or the
     * size is unknown. The view bitmap is recycled unless it is the one returned.
     */
    public Bitmap getScreenShot() {
        Bitmap screenShot = null;
        if (mTextureView != null && mTextureView.isAvailable()) {
            Bitmap viewBitmap = mTextureView.getBitmap();
            if (bitmapWIDTH > 0 && bitmapHEIGHT > 0 && viewBitmap != null && b_initRTSP) {
                try {
                    screenShot = Bitmap.createScaledBitmap(viewBitmap, bitmapWIDTH, bitmapHEIGHT, false);
                } catch (Exception e) {
                }
            }
            // createScaledBitmap may hand back the source when the size already matches
            if (viewBitmap != null && viewBitmap != screenShot) {
                viewBitmap.recycle();
            }
        }
        return screenShot;
    }

    /**
     * Optional logger class and its static two-String method, looked up once. Both stay null if
     * the class is absent, and LiveMsgCallback then falls back to Log.i.
     */
    private static Class<?> LyricLog;
    private static Method logi;
    static
    {
        try {
            LyricLog = Class.forName("com.garmetra.log4jlib.LyricLog");
            logi = LyricLog.getDeclaredMethod("i", new Class[]
                    { String.class, String.class });
            if (isLog)
            {
                Log.e("LiveManager", "LyricLog=" + LyricLog + ",logi=" + logi);
            }

        } catch (Exception e) {

        }
    }

    /**
     * 初始化，在程式啟動時呼叫一次即可
     */
    public LiveManager() {
        int nRet = init("com/garmetra/honlivesdk/LiveManager", "LiveMainCallback",
                "LiveVideoCallback", "LiveAudioCallback", "LiveMsgCallback",
                HON_TUNNEL_TYPE_P2P);
        if (isLog) {
            Log.e(LogTab, "LiveManager init=" + nRet);
        }
    }

    /**
     * 釋放記憶體使用，在程式結束時才呼叫一次即可
     */
    public void releaseInstance() {

        m_myCallback = null;
        b_Audio = Boolean.FALSE;
        stopTalk(null);
        release();
        g_mgr = null;
        audioEncode = null;
        releaseCodec();

        return;
    }

    /**
     * Scales the decoded frame to fit inside the view with its aspect kept, then applies the zoom
     * and offsets and centres it. realPreviewRatio holds the view width. For a 1080×1920 view and
     * 1920×1080 video, sy = 0.5625 × 0.5625 ≈ 0.316, the image is 1080×607.5, and at scale 1 it is
     * shifted down (1920 − 607.5) / 2 ≈ 656 px.
     */
    final void updateMatrix(float scale, int offsetX, int offsetY) {
        if ((!b_initRTSP) || (!bStartRTSP) || (mCodec == null)) {
            return;
        }

        if (mTextureView == null || bitmapWIDTH == 0 || bitmapHEIGHT == 0 || surfaceHEIGHT == 0 || surfaceWIDTH == 0) {
            return;
        }

        float realPreviewRatio = mTextureView.getWidth();
        float realPreviewHeight = mTextureView.getHeight();

        float sx = 1.0f;
        float sy = 1.0f;
        int reqPreviewWidth = bitmapWIDTH;
        int reqPreviewHeight = bitmapHEIGHT;

        // keep the video aspect ratio inside the view
        if ((realPreviewRatio / realPreviewHeight) > (reqPreviewWidth * 1.0f / reqPreviewHeight)) {

            sx = reqPreviewWidth / realPreviewRatio * (realPreviewHeight / reqPreviewHeight);

            normal_scale_portrait = 1.0f / sx;

            sy = 1.0f;

        } else {

            sy = reqPreviewHeight / realPreviewHeight * (realPreviewRatio / reqPreviewWidth);
            normal_scale_portrait = 1.0f / sy;

        }

        Matrix mMatrix = new Matrix();

        float imageWidth = realPreviewRatio * sx;
        float imageHeight = realPreviewHeight * sy;
        surfaceImageWIDTH = (int) imageWidth;
        surfaceImageHEIGHT = (int) imageHeight;
        mMatrix.setScale(scale * sx, scale * sy);

        mMatrix.postTranslate(((realPreviewRatio - (imageWidth * scale)) / 2) + offsetX,
                ((realPreviewHeight - (imageHeight * scale)) / 2) + offsetY);

        // Posted so the transform is applied on the view's UI thread.
        mTextureView.post(new TransformUpdater(this, mMatrix));

    }

    /**
     * Touch handling for zoom and pan, attached to each bound view.
     */
    private View.OnTouchListener imageTouch = new ZoomTouchListener(this);

    /**
     * Rejects values outside 1 to 6 with ArithmeticException. If the current zoom exceeds the new
     * limit, it is clamped and reapplied with zero offset.
     */
    public void setMaxScale(int max) {
        if (max < 1 || max > 6) {
            throw new ArithmeticException("scale value must between 1~6");
        }
        max_scale = max;
        if (mscale > max_scale) {
            mscale = max_scale;
            updateMatrix(mscale, 0, 0);
        }
    }
}
