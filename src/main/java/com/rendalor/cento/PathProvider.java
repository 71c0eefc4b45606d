package com.rendalor.cento;

import android.graphics.Path;

public class PathProvider {
    public static Path getOutlinePath(int width, int height, int cornerRadius, int option, int side) {
        Path outlinePath = new Path();

        if (option == 0) {
            if (side == 0) {
                float edgeCurveSize = cornerRadius; // Size of the controlled edge curve
                outlinePath.moveTo(0, 0); // Start from top-left corner
                outlinePath.lineTo(0, height - edgeCurveSize); // Line to bottom-left corner
                outlinePath.quadTo(width / 2, height + edgeCurveSize, width, height - edgeCurveSize); // Controlled curve on bottom-right corner
                outlinePath.lineTo(width, 0); // Line to top-right corner
                outlinePath.lineTo(0, 0); // Line back to top-left corner
                outlinePath.close(); // Close the path
            } else {
                float edgeCurveSize = cornerRadius; // Size of the controlled edge curve
                outlinePath.moveTo(0, height); // Start from bottom-left corner
                outlinePath.lineTo(0, edgeCurveSize); // Line to top-left corner
                outlinePath.quadTo(width / 2, -edgeCurveSize, width, edgeCurveSize); // Controlled curve on top-right corner
                outlinePath.lineTo(width, height); // Line to bottom-right corner
                outlinePath.close(); // Close the path
            }
        } else {
            if (side == 0) {
                float edgeCurveSize = cornerRadius; // Size of the controlled edge curve
                outlinePath.moveTo(0, 0); // Start from top-left corner
                outlinePath.lineTo(0, height); // Line to bottom-left corner
                outlinePath.quadTo(width / 2, height - edgeCurveSize, width, height); // Controlled curve on bottom-right corner
                outlinePath.lineTo(width, 0); // Line to top-right corner
                outlinePath.lineTo(0, 0); // Line back to top-left corner
                outlinePath.close(); // Close the path
            } else {
                float edgeCurveSize = cornerRadius; // Size of the controlled edge curve

                outlinePath.moveTo(0, height); // Start from bottom-left corner
                outlinePath.lineTo(0, 0); // Line to top-left corner
                outlinePath.cubicTo(0, 0, width / 2, edgeCurveSize, width, edgeCurveSize); // Controlled curve on top-right corner
                outlinePath.lineTo(width, height); // Line to bottom-right corner
                outlinePath.lineTo(0, height); // Line back to bottom-left corner
                outlinePath.close(); // Close the path
            }
        }

        return outlinePath;
    }

    public static Path getClipPath(int width, int height, int cornerRadius, int option, int side){
        Path clipPath = new Path();

        if (option == 0) {
            if (side == 0) {
                clipPath.moveTo(0, height - cornerRadius);
                clipPath.quadTo(width / 2, height + cornerRadius, width, height - cornerRadius); // Controlled curve on bottom-right corner
                clipPath.lineTo(width, 0); // Line to top-right corner
                clipPath.lineTo(width, height); // Line to bottom-right corner
                clipPath.lineTo(0, height); // Line to bottom-left corner
                clipPath.close(); // Close the path
            } else {
                clipPath.moveTo(0, 0); // Start from top-left corner
                clipPath.lineTo(width, 0); // Line to top-right corner
                clipPath.lineTo(width, cornerRadius); // Line down the right edge
                clipPath.quadTo(width / 2, -cornerRadius, 0, cornerRadius); // Controlled curve back to the left edge
                clipPath.lineTo(0, 0); // Line back to top-left corner
                clipPath.close(); // Close the path
            }
        } else {
            if (side == 0) {
                clipPath.moveTo(0, height);
                clipPath.quadTo(width / 2, height - (cornerRadius * 2), width, height); // Controlled curve on bottom-right corner
                clipPath.lineTo(width, height); // Line to bottom-right corner
                clipPath.close(); // Close the path
            } else {
                clipPath.moveTo(0, 0); // Start from top-left corner
                clipPath.lineTo(width, 0); // Line to top-right corner
                clipPath.quadTo(width / 2, cornerRadius * 2, 0, 0); // Controlled curve back to top-left corner
                clipPath.lineTo(0, 0); // Line back to top-left corner
                clipPath.close(); // Close the path
            }
        }

        return clipPath;
    }
}
