/*
 * Callback that the test registers with ShlokaLoadService to collect chapter numbers.
 */
package in.ralmerio.mohit.bhagwadgita.listeners;

public interface ChapterLoadListener {
    /** Called once a chapter is loaded, with the zero-based chapter number. */
    void onChapterLoaded(int chapterNum);
}
