/*
 * Immutable integer progression described by first, last and step, iterated through
 * IntProgressionIterator. The only constructor fixes step at -1 and derives last from
 * ProgressionUtils.lastElement(first). equals treats all empty progressions as equal, and hashCode
 * gives all of them -1, so equal objects hash alike. toString prints ascending forms as "a..b step
 * s" and descending forms as "a downTo b step |s|".
 */
package unnamed;

import java.util.Iterator;

public final class IntProgression implements Iterable<Integer> {
   public static final ConstructorMarker MARKER = new ConstructorMarker((byte) 0);
   public final int first;
   public final int last;
   public final int step;

   /**
    * Empty when a positive step starts past last, or a zero or negative step starts below last.
    * For example, first 3, last 5, step -1 is empty.
    */
   private boolean isEmpty() {
      if (this.step > 0) {
         if (this.first > this.last) {
            return true;
         }
      } else if (this.first < this.last) {
         return true;
      }

      return false;
   }

   public final int getFirst() {
      return this.first;
   }

   public final int getLast() {
      return this.last;
   }

   public final int getStep() {
      return this.step;
   }

   public final boolean equals(Object other) {
      // Non-empty progressions are equal only when first, last and step all match.
      return !(other instanceof IntProgression) ? false : (this.isEmpty() && ((IntProgression)other).isEmpty() ? true : this.first == ((IntProgression)other).first && this.last == ((IntProgression)other).last && this.step == ((IntProgression)other).step);
   }

   public final int hashCode() {
      // For example, first 5, last 1, step -1 gives (5*31+1)*31-1 = 4835.
      return this.isEmpty() ? -1 : (this.first * 31 + this.last) * 31 + this.step;
   }

   public final Iterator iterator() {
      return (Iterator)(new IntProgressionIterator(this.first, this.last, this.step));
   }

   public final String toString() {
      // For example, first 5, last 1, step -1 prints "5 downTo 1 step 1" because the step is
      // negated.
      return this.step > 0 ? (new StringBuilder()).append(this.first).append("..").append(this.last).append(" step ").append(this.step).toString() : (new StringBuilder()).append(this.first).append(" downTo ").append(this.last).append(" step ").append(-this.step).toString();
   }

   public IntProgression(int first) {
      this.first = first;
      // step is set to -1 here, so iteration counts downward from first.
      this.last = ProgressionUtils.lastElement(first);
      this.step = -1;
   }

   public static final class ConstructorMarker {
      public ConstructorMarker() {
      }

      public ConstructorMarker(byte marker) {
         this();
      }
   }
}
