package game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word of the word search where it stands on the board: its first cell (row, column) and its
 * direction (util.StringUtils' codes, 1 to 8 clockwise from up). color is the highlight it was
 * found with; it takes no part in equality, as it is set once the word is in the found set.
 * Sorted by word, for the word list.
 */
public class WordPlacement implements Parcelable, Comparable<WordPlacement> {

    public String word;
    public int row, column, direction, color;

    public WordPlacement(String word, int row, int column, int direction) {
        this.word = word;
        this.row = row;
        this.column = column;
        this.direction = direction;
    }

    @Override
    public int compareTo(WordPlacement other) {
        return word.compareTo(other.word);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WordPlacement)) {
            return false;
        }
        WordPlacement p = (WordPlacement) o;
        return word.equals(p.word) && row == p.row && column == p.column && direction == p.direction;
    }

    @Override
    public int hashCode() {
        return ((word.hashCode() * 31 + row) * 31 + column) * 31 + direction;
    }

    @Override
    public String toString() {
        return word;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(word);
        out.writeInt(row);
        out.writeInt(column);
        out.writeInt(direction);
        out.writeInt(color);
    }

    public static final Parcelable.Creator<WordPlacement> CREATOR = new Parcelable.Creator<WordPlacement>() {
        @Override
        public WordPlacement createFromParcel(Parcel in) {
            WordPlacement p = new WordPlacement(in.readString(), in.readInt(), in.readInt(), in.readInt());
            p.color = in.readInt();
            return p;
        }

        @Override
        public WordPlacement[] newArray(int size) {
            return new WordPlacement[size];
        }
    };
}
