package com.brataren.fanyiruanjian.ui.activity;

import android.content.Context;

import com.brataren.fanyiruanjian.db.bean.LocalPicBean;
import com.brataren.fanyiruanjian.db.helper.PicImpl;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Test support for the picture screens: a photo of printed text, and a stored history record.
 */
final class PictureFixtures {

    /** "HELLO WORLD" in black on white, 600x200, its text between y 60 and 140. */
    static String textPhoto(Context context) throws Exception {
        BufferedImage img = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
        g.drawString("HELLO WORLD", 40, 125);
        g.dispose();
        File file = new File(context.getCacheDir(), "photo" + System.nanoTime() + ".png");
        ImageIO.write(img, "png", file);
        return file.getPath();
    }

    /** A record as the screens store it: one block "HELLO WORLD" of the photo. */
    static LocalPicBean record(Context context, String type, String from, String to, String photo) {
        String content = "[{\"src\":\"HELLO WORLD\",\"dst\":\"你好 世界\",\"rect\":\"40_70_400_55\",\"points\":"
                + "[{\"x\":40,\"y\":70},{\"x\":440,\"y\":70},{\"x\":440,\"y\":125},{\"x\":40,\"y\":125}],\"lineCount\":1}]";
        LocalPicBean bean = new LocalPicBean(from, to, content, "成功", photo, photo, type, "英语", "日语",
                String.valueOf(System.currentTimeMillis()));
        bean.setCutX("0");
        bean.setCutY("0");
        PicImpl.insertFile(context, bean);
        return bean;
    }
}
