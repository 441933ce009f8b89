/*
 * Metronome that writes click sounds and silence to a PcmPlayer in a loop. The constructor starts
 * the player; setBpm and setLoopCount must be called before playLoop, which calls prepare() to
 * load both clicks and size the click and silence chunks from bpm and divisor. Each beat writes
 * one click, then one block of silence, and sends the beat number to the handler. stop() lets the
 * loop exit at its next check and stops the player; running is never set back to true, so the same
 * object cannot play again.
 */
package cn.cyroria.hdg.ui.activity.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import cn.cyroria.hdg.R;
import cn.cyroria.hdg.util.LogUtil;

public class AudioPlayer {

    /**
     * 每拍的分割次数,通常情况下为0，即 1拍一个嗒声 ；<br>
     * 为大于0的数,则每拍被均分为(divisor+1)个子节.
     * */
    private int divisor = 0;

    /** 播放采样率 */
    private int sampleRate = 44100;

    /**
     * 播放器
     */
    private PcmPlayer track;

    /** 两个音源及静音块 */
    private byte[] srcData1, srcData2, globalData;

    /** 每个音源播放时的数据长度 */
    private int dataLen;

    /** 每个静音块的长度 */
    private int blankLen;

    /** 上下文 */
    private Context mContext;

    /**
     * 当前播放的拍序号，从1开始，超过每小节拍数后回到1。第1拍播放音源2，其余播放音源1。
     * */
    private int tempo = 1;

    /** 是否正在播放 */
    private volatile boolean running = true;

    /** 传递信息,通知UI播放的音源 */
    private Handler handler;

    /** 通知UI播放的信息，如闪动灯光 */
    private Message message;

    /** bpm=每分钟的拍数 */
    private double bpm;

    /** 每小节的拍数 */
    private int loopCount;

    /** 小节偏移量 */
    private int offset = 0;

    /**
     * 构造函数
     *
     * @param ctx
     *            上下文，需要获取资源
     * @param handler
     *            用于返回UI线程消息的Handler
     */
    public AudioPlayer(Context ctx, Handler handler) {
        // The player is started before any data exists; playLoop only writes samples to it.
        track = new PcmPlayer(sampleRate);
        track.start();
        this.handler = handler;
        mContext = ctx;
    }

    /**
     * 获取流中所有数据
     *
     * @param inStream
     *            traget inputstream
     * @return the stream contents in byte array, or null on error.
     */
    public static byte[] readAll(InputStream inStream) {
        // Reads one byte at a time. Stays null if reading throws. The stream is closed either way.
        byte[] buffer = null;
        try {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            while (true) {
                int data = inStream.read();
                if (data == -1)
                    break;
                outSteam.write(data);
            }
            buffer = outSteam.toByteArray();
            outSteam.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * 准备数据和音源 需要事先设置bpm
     */
    public void prepare() {
        message = new Message();
        message.obj = tempo + "";
        // 8820 bytes are split evenly over the subdivisions: divisor 0 gives an 8820-byte click,
        // divisor 1 gives 4410.
        dataLen = (int) (8820.0F / (divisor + 1));
        // 确保数据长度为偶数，即2的倍数
        if (dataLen % 2 != 0)
            dataLen = dataLen - dataLen % 2;
        // 每个子节的采样数=每分钟采样数/每分钟节拍数
        double beatLen = (double) (sampleRate * 60 / bpm / (divisor + 1));
        // 静音长度=每个子节总长度 - 播放长度
        blankLen = (int) (2.0 * (beatLen - dataLen / 2));
        // Worked at 120 bpm, divisor 0: beatLen = 2646000 / 120 = 22050 samples and blankLen = 2 *
        // (22050 - 4410) = 35280 bytes, so click plus silence is 44100 bytes, 22050 two-byte
        // samples, or half a second at 44100 Hz. blankLen stays non-negative only while beatLen >=
        // dataLen / 2, which holds up to about 600 bpm at any divisor.
        if (blankLen % 2 != 0)
            blankLen = blankLen - blankLen % 2;
        // click1 becomes srcData2, played on beat 1; click2 becomes srcData1, played on every
        // other beat. readAll closes each resource stream.
        byte[] data2 = readAll(mContext.getResources().openRawResource(R.raw.click1));
        byte[] data1 = readAll(mContext.getResources().openRawResource(R.raw.click2));
        srcData1 = new byte[data1.length];
        srcData2 = new byte[data2.length];
        for (int i = 0; i < data1.length; i++) {
            srcData1[i] = data1[i];
        }
        for (int i = 0; i < data2.length; i++) {
            srcData2[i] = data2[i];
        }
        globalData = new byte[blankLen];
        for (int i = 0; i < blankLen; i++)
            globalData[i] = 0;
    }

    /** 设置每分钟拍数 */
    public void setBpm(int bpm) {
        // Stored as a double, so the division in prepare() is done in floating point.
        this.bpm = bpm;
    }

    /**
     * 不断循环播放音源,如要终止请调用stop()
     */
    public void playLoop() {
        // prepare() runs on every call, so bpm and divisor changes take effect on the next
        // playLoop. The loop blocks the calling thread until stop().
        prepare();
        do {
                try {
                    message = new Message();
                    message.obj = tempo + "";
                    if (tempo == 1)
                        track.writeSamples(srcData2, dataLen);
                    else
                        track.writeSamples(srcData1, dataLen);

                    // At 120 bpm or less the UI message is sent before the silence is written,
                    // above 120 after it. The message carries the beat number as a string.
                    if(bpm<=120)  handler.sendMessage(message);
                    track.writeSamples(globalData, blankLen);
                    if (bpm>120)  handler.sendMessage(message);

                    tempo++;
                    // With loopCount 4, tempo runs 1, 2, 3, 4, 1. With loopCount left at 0, tempo
                    // resets to 1 after every beat, so every beat plays srcData2.
                    if (tempo > loopCount) tempo = 1;
                } catch (Exception e) {
                    // A failed write skips the tempo increment, so the same beat is played again
                    // on the next pass.
                    LogUtil.debug("Audio Track Wirte Error");
                }
        } while (running);

    }

    /** 设置偏移量 */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** 设置每小节拍数,影响playLoop() */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }


    /** 是否正在播放 */
    public boolean isRunning() {
        return running;
    }

    public void stop() {
        // running is volatile, so the thread inside playLoop sees this write.
        running = false;
        track.stop();
    }

}
