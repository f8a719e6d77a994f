/*
 * Read and write contract for stored shlokas, looked up by chapter or by id, and implemented by
 * ShlokaDatabase.
 */
package in.ralmerio.mohit.bhagwadgita.data;

import in.ralmerio.mohit.bhagwadgita.models.Shloka;

import java.util.List;

public interface ShlokaSource {
    /** The shlokas of a chapter, numbered from 1 as a_n is. */
    List<Shloka> getShlokasByChapter(int chapterNum);

    Shloka getShloka(String id);

    void addShlokas(List<Shloka> shlokas);
}
