/*
 * Supplies three fixed image-source labels; getOptions returns the shared array itself.
 */
package app.dialog;

public abstract class ImageSourceOptions {

    private static final String[] options = new String[]{"Take Photo", "Choose from Gallery", "Exit"};

    public static final String[] getOptions() {
        return options;
    }
}
