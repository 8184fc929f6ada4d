/*
 * Immutable pair of pixel sizes; the QR export takes the smaller of width and height as the side
 * of its square code.
 */
package sk.telnonix.fog.model;

/**
 * Width and height in pixels.
 */
public class DimensionModel {

    private final int width;
    private final int height;

    public DimensionModel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "DimensionModel{width=" + width + ", height=" + height + '}';
    }
}
