/*
 * The base that every timeline item extends: each item supplies an id, a header id, a date and a
 * Priority kind.
 */
package mobi.ixrito.mobile.lappli.models.timeline;

import java.util.Date;

/**
 * Timeline model entity
 */
public abstract class AbstractTimelineEntity {

    public abstract long getId();

    public abstract long getHeaderId();

    public abstract Date getDate();

    public abstract Priority getPriority();

    public enum Priority {
        /**
         * getValue gives each kind its number, from 1 here up to 6 for LOADER.
         */
        PENDING_OPERATIONS(1),
        MAIL(2),
        THRESHOLD(3),
        GRAPH(4),
        GDB_OPERATION(5),
        LOADER(6);

        private int mValue;

        private Priority(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
