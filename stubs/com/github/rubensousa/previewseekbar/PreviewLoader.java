// Stand-in for previewseekbar's PreviewLoader (library not served): asked for a thumbnail of the
// position the user scrubs to.
package com.github.rubensousa.previewseekbar;

public interface PreviewLoader {
    void loadPreview(long currentPosition, long max);
}
