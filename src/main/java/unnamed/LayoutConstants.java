/*
 * Holds an empty text constant and fixed width and height values.
 */
package unnamed;

public interface LayoutConstants {
    String EMPTY_TEXT = "";

    int WIDTH_SMALL = 1080;
    int WIDTH_LARGE = 1090;
    int HEIGHT_LARGE = 1090;
}
