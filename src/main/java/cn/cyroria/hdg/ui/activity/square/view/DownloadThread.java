package cn.cyroria.hdg.ui.activity.square.view;

import java.io.File;

class DownloadThread extends Thread {
    final AudioPlayer player;
    private final String url;
    private final File file;

    DownloadThread(AudioPlayer player, String url, File file) {
        this.player = player;
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        player.downloadTo(url, player.tempFile);
        // the download is only kept and played if this url is still the requested one
        if (player.playing && url.equals(player.currentUrl)) {
            // Renamed to its cache name, so the next play of this url skips the network.
            player.tempFile.renameTo(file);
            player.tempFile.delete();
            // Checked again because stop or switchTo may run on another thread during the rename.
            if (player.playing && url.equals(player.currentUrl)) {
                player.playFile(file);
            }
        }
    }
}
