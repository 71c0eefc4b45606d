package standin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image hosts (cdn.example, cdn.vouchers.example, cdn.voucher-images.example): every image under
 * /storage/ (brand, offer, operator and plan sheet images) is one grey placeholder PNG.
 */
public class CdnApi extends Area {

    public CdnApi() {
        super("/storage/");
        on("", c -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.LIGHT_GRAY);
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
    }
}
