/*
 * Defines fixed int data only: position constants and arrays of ids, with no methods and no state
 * that changes while running unless some caller writes into an array. A reader takes one of the
 * int constants and uses it as an offset into an array, so that pairing stays correct only while
 * the array keeps its current length and order. Every non-empty array lists its ids in ascending
 * numeric order, so ids of about 16.8 million always come before ids of about 2.13 billion when an
 * array holds both. The int constants are compile-time constants, so other classes compiled
 * against them hold inlined copies and must be recompiled after any value here changes.
 */
package app.resources;

/**
 * Attribute id arrays used to read styled attributes, and index constants
 * pointing into those arrays.
 */
public final class StyleableIds {

    /**
     * Constants ending in 0Upper step up by one per letter from this 2 to indexT0Upper = 21, then
     * indexU0Upper is 23 and indexY0Upper is 3, outside that run. A constant's place in such a run
     * does not show which array it is used with, so find each use before renumbering.
     */
    public static final int indexA0Upper = 2;
    /**
     * The 1Upper names climb from 25 here through indexM1Upper = 37, go on at 39 with indexN1Upper
     * and stop at indexP1Upper = 41, after which indexR1Upper starts again at 6. An index of 41
     * needs an array of at least 42 ids, which is exactly the size of styleableA1.
     */
    public static final int indexA1Upper = 25;
    public static final int indexA2Upper = 19;
    /**
     * Shares the value 19 with indexA2Upper, just as indexB4Upper and indexB2Upper share 20. Equal
     * values are legal because each constant is measured against the array it is used with, so a
     * change to one must not be copied into the other without checking both uses.
     */
    public static final int indexA4Upper = 19;
    /**
     * The 7Upper names run 0 to 9 from A through J, then restart at 2 with indexM7Upper and at 0
     * with indexU7Upper, so the same offset appears under several letters.
     */
    public static final int indexA7Upper = 0;
    /**
     * From 13 here the 8Upper names rise one per letter to indexN8Upper = 26; indexP8Upper then
     * restarts at 0 and climbs to indexZ8Upper = 10.
     */
    public static final int indexA8Upper = 13;
    /**
     * The 9Upper names rise one per letter from 21 here to indexZ9Upper = 46, and the plain names
     * ending in a carry on from 47 at indexAa; together the two groups cover 21 to 71 with only 60
     * and 61 left without a constant.
     */
    public static final int indexA9Upper = 21;
    public static final int indexAaUpper = 2;
    public static final int indexB0Upper = 3;
    public static final int indexB1Upper = 26;
    public static final int indexB2Upper = 20;
    /**
     * The 3Upper names count 0, 1, 2 for B, C and D, resume at 3 with indexK3Upper up to
     * indexM3Upper = 5, and start again at 0 with indexW3Upper.
     */
    public static final int indexB3Upper = 0;
    public static final int indexB4Upper = 20;
    /**
     * The 5Upper names form short runs that each begin at 0, under B, E, I, M and R, so the values
     * 0 and 1 recur under many letters in this group.
     */
    public static final int indexB5Upper = 0;
    public static final int indexB7Upper = 1;
    public static final int indexB8Upper = 14;
    public static final int indexB9Upper = 22;
    public static final int indexC0Upper = 4;
    public static final int indexC1Upper = 27;
    public static final int indexC2Upper = 21;
    public static final int indexC3Upper = 1;
    public static final int indexC4Upper = 21;
    public static final int indexC5Upper = 1;
    /**
     * Begins the only 6Upper run: each letter from C to Z adds one, ending at indexZ6Upper = 23,
     * so these 24 names cover positions 0 to 23 with no repeat and no hole.
     */
    public static final int indexC6Upper = 0;
    public static final int indexC7Upper = 2;
    public static final int indexC8Upper = 15;
    public static final int indexC9Upper = 23;
    public static final int indexD0Upper = 5;
    public static final int indexD1Upper = 28;
    public static final int indexD2Upper = 22;
    public static final int indexD3Upper = 2;
    public static final int indexD6Upper = 1;
    public static final int indexD7Upper = 3;
    public static final int indexD8Upper = 16;
    public static final int indexD9Upper = 24;
    public static final int indexE0Upper = 6;
    public static final int indexE1Upper = 29;
    public static final int indexE2Upper = 23;
    /**
     * The 4Upper names restart here at 0 after indexC4Upper = 21, and restart again at
     * indexJ4Upper = 1 and indexS4Upper = 0, while indexN4Upper = 6 follows indexM4Upper = 4 with
     * no constant holding 5 between them.
     */
    public static final int indexE4Upper = 0;
    public static final int indexE5Upper = 0;
    public static final int indexE6Upper = 2;
    public static final int indexE7Upper = 4;
    public static final int indexE8Upper = 17;
    public static final int indexE9Upper = 25;
    public static final int indexF0Upper = 7;
    public static final int indexF1Upper = 30;
    public static final int indexF4Upper = 1;
    public static final int indexF5Upper = 1;
    public static final int indexF6Upper = 3;
    public static final int indexF7Upper = 5;
    public static final int indexF8Upper = 18;
    public static final int indexF9Upper = 26;
    /**
     * Single-letter Upper names count from 0 here to indexRUpper = 11; there is no indexSUpper,
     * and indexTUpper restarts at 1 and rises to indexZUpper = 7.
     */
    public static final int indexGUpper = 0;
    public static final int indexG0Upper = 8;
    public static final int indexG1Upper = 31;
    /**
     * indexG2Upper and indexH2Upper give 0 and 1, apart from the 19 to 23 run of A2 through E2;
     * later indexU2Upper is 0 while indexV2Upper is 2 and the run climbs to indexZ2Upper = 6.
     */
    public static final int indexG2Upper = 0;
    public static final int indexG4Upper = 2;
    public static final int indexG6Upper = 4;
    public static final int indexG7Upper = 6;
    public static final int indexG8Upper = 19;
    public static final int indexG9Upper = 27;
    public static final int indexHUpper = 1;
    public static final int indexH0Upper = 9;
    public static final int indexH1Upper = 32;
    public static final int indexH2Upper = 1;
    public static final int indexH4Upper = 3;
    public static final int indexH6Upper = 5;
    public static final int indexH7Upper = 7;
    public static final int indexH8Upper = 20;
    public static final int indexH9Upper = 28;
    public static final int indexIUpper = 2;
    public static final int indexI0Upper = 10;
    public static final int indexI1Upper = 33;
    public static final int indexI5Upper = 0;
    public static final int indexI6Upper = 6;
    public static final int indexI7Upper = 8;
    public static final int indexI8Upper = 21;
    public static final int indexI9Upper = 29;
    public static final int indexJUpper = 3;
    public static final int indexJ0Upper = 11;
    public static final int indexJ1Upper = 34;
    public static final int indexJ4Upper = 1;
    public static final int indexJ5Upper = 1;
    public static final int indexJ6Upper = 7;
    public static final int indexJ7Upper = 9;
    public static final int indexJ8Upper = 22;
    public static final int indexJ9Upper = 30;
    public static final int indexKUpper = 4;
    public static final int indexK0Upper = 12;
    public static final int indexK1Upper = 35;
    public static final int indexK3Upper = 3;
    public static final int indexK4Upper = 2;
    public static final int indexK5Upper = 2;
    public static final int indexK6Upper = 8;
    public static final int indexK8Upper = 23;
    public static final int indexK9Upper = 31;
    public static final int indexLUpper = 5;
    public static final int indexL0Upper = 13;
    public static final int indexL1Upper = 36;
    public static final int indexL3Upper = 4;
    public static final int indexL4Upper = 3;
    public static final int indexL6Upper = 9;
    public static final int indexL8Upper = 24;
    public static final int indexL9Upper = 32;
    public static final int indexMUpper = 6;
    public static final int indexM0Upper = 14;
    public static final int indexM1Upper = 37;
    public static final int indexM3Upper = 5;
    public static final int indexM4Upper = 4;
    public static final int indexM5Upper = 0;
    public static final int indexM6Upper = 10;
    public static final int indexM7Upper = 2;
    public static final int indexM8Upper = 25;
    public static final int indexM9Upper = 33;
    public static final int indexNUpper = 7;
    public static final int indexN0Upper = 15;
    public static final int indexN1Upper = 39;
    public static final int indexN4Upper = 6;
    public static final int indexN5Upper = 1;
    public static final int indexN6Upper = 11;
    public static final int indexN7Upper = 3;
    public static final int indexN8Upper = 26;
    public static final int indexN9Upper = 34;
    public static final int indexOUpper = 8;
    public static final int indexO0Upper = 16;
    public static final int indexO1Upper = 40;
    public static final int indexO4Upper = 7;
    public static final int indexO5Upper = 2;
    public static final int indexO6Upper = 12;
    public static final int indexO7Upper = 4;
    public static final int indexO9Upper = 35;
    public static final int indexPUpper = 9;
    public static final int indexP0Upper = 17;
    public static final int indexP1Upper = 41;
    public static final int indexP4Upper = 8;
    public static final int indexP6Upper = 13;
    public static final int indexP7Upper = 5;
    public static final int indexP8Upper = 0;
    public static final int indexP9Upper = 36;
    public static final int indexQUpper = 10;
    public static final int indexQ0Upper = 18;
    public static final int indexQ4Upper = 9;
    public static final int indexQ6Upper = 14;
    public static final int indexQ7Upper = 6;
    public static final int indexQ8Upper = 1;
    public static final int indexQ9Upper = 37;
    public static final int indexRUpper = 11;
    public static final int indexR0Upper = 19;
    /**
     * Restarts at 6 after the 25 to 41 run; the later 1Upper names go 6 to 9 through indexU1Upper,
     * then jump to 13 at indexV1Upper and end at indexX1Upper = 15.
     */
    public static final int indexR1Upper = 6;
    public static final int indexR5Upper = 0;
    public static final int indexR6Upper = 15;
    public static final int indexR8Upper = 2;
    public static final int indexR9Upper = 38;
    public static final int indexS0Upper = 20;
    public static final int indexS1Upper = 7;
    public static final int indexS4Upper = 0;
    public static final int indexS5Upper = 1;
    public static final int indexS6Upper = 16;
    public static final int indexS8Upper = 3;
    public static final int indexS9Upper = 39;
    public static final int indexTUpper = 1;
    public static final int indexT0Upper = 21;
    public static final int indexT1Upper = 8;
    public static final int indexT4Upper = 1;
    public static final int indexT5Upper = 2;
    public static final int indexT6Upper = 17;
    public static final int indexT8Upper = 4;
    public static final int indexT9Upper = 40;
    public static final int indexUUpper = 2;
    public static final int indexU0Upper = 23;
    public static final int indexU1Upper = 9;
    public static final int indexU2Upper = 0;
    public static final int indexU4Upper = 2;
    public static final int indexU5Upper = 3;
    public static final int indexU6Upper = 18;
    public static final int indexU7Upper = 0;
    public static final int indexU8Upper = 5;
    public static final int indexU9Upper = 41;
    public static final int indexVUpper = 3;
    public static final int indexV1Upper = 13;
    public static final int indexV2Upper = 2;
    public static final int indexV4Upper = 3;
    public static final int indexV5Upper = 4;
    public static final int indexV6Upper = 19;
    public static final int indexV7Upper = 1;
    public static final int indexV8Upper = 6;
    public static final int indexV9Upper = 42;
    public static final int indexWUpper = 4;
    public static final int indexW1Upper = 14;
    public static final int indexW2Upper = 3;
    public static final int indexW3Upper = 0;
    public static final int indexW4Upper = 4;
    public static final int indexW6Upper = 20;
    public static final int indexW7Upper = 2;
    public static final int indexW8Upper = 7;
    public static final int indexW9Upper = 43;
    public static final int indexXUpper = 5;
    public static final int indexX1Upper = 15;
    public static final int indexX2Upper = 4;
    public static final int indexX3Upper = 1;
    public static final int indexX4Upper = 5;
    public static final int indexX6Upper = 21;
    public static final int indexX7Upper = 3;
    public static final int indexX8Upper = 8;
    public static final int indexX9Upper = 44;
    public static final int indexYUpper = 6;
    public static final int indexY0Upper = 3;
    public static final int indexY2Upper = 5;
    public static final int indexY4Upper = 6;
    public static final int indexY6Upper = 22;
    public static final int indexY7Upper = 4;
    public static final int indexY8Upper = 9;
    public static final int indexY9Upper = 45;
    public static final int indexZUpper = 7;
    public static final int indexZ2Upper = 6;
    public static final int indexZ4Upper = 7;
    public static final int indexZ6Upper = 23;
    public static final int indexZ7Upper = 5;
    public static final int indexZ8Upper = 10;
    public static final int indexZ9Upper = 46;
    /**
     * The plain 0 names start with this 8, equal to indexK0 = 8, then run 0 to 16 from indexC0 to
     * indexS0, followed by separate short runs 0, 1, 2 for U, V, W and 0, 1 for Y and Z.
     */
    public static final int indexA0 = 8;
    public static final int indexA2 = 0;
    public static final int indexA5 = 8;
    /**
     * The plain 7 names run 24 to 27 from A to D, skip 28 and 29, and go on from 30 at indexE7 to
     * 34 at indexI7; elsewhere indexP7, indexU7 and indexW7 are each 0.
     */
    public static final int indexA7 = 24;
    public static final int indexA8 = 6;
    /**
     * indexA9 is 12 and indexB9 is 14, while indexD9 and indexF9 both restart at 0 and the run
     * from indexF9 climbs to indexZ9 = 20; indexR9 = 12 repeats the value held here.
     */
    public static final int indexA9 = 12;
    /**
     * indexAa = 47 carries on the count from indexZ9Upper = 46; the a-suffixed names then rise one
     * per letter to indexMa = 59 and resume at 62 with indexNa, so no constant anywhere in this
     * class holds 60 or 61.
     */
    public static final int indexAa = 47;
    /**
     * Starts the plain 1 run: B through Z step by one from 0 to indexZ1 = 24, covering 25
     * positions without a break.
     */
    public static final int indexB1 = 0;
    public static final int indexB2 = 1;
    public static final int indexB3 = 0;
    public static final int indexB5 = 9;
    public static final int indexB7 = 25;
    public static final int indexB8 = 7;
    public static final int indexB9 = 14;
    public static final int indexBa = 48;
    public static final int indexC0 = 0;
    public static final int indexC1 = 1;
    public static final int indexC3 = 1;
    public static final int indexC4 = 0;
    public static final int indexC7 = 26;
    public static final int indexC8 = 8;
    public static final int indexCa = 49;
    public static final int indexD0 = 1;
    public static final int indexD1 = 2;
    /**
     * The plain 2 names restart at 0 three times, at indexA2, here and at indexH2, the last run
     * climbing without a break to indexZ2 = 18.
     */
    public static final int indexD2 = 0;
    public static final int indexD4 = 1;
    public static final int indexD5 = 0;
    public static final int indexD7 = 27;
    public static final int indexD8 = 9;
    public static final int indexD9 = 0;
    public static final int indexDa = 50;
    public static final int indexE0 = 2;
    public static final int indexE1 = 3;
    public static final int indexE2 = 1;
    /**
     * Starts the plain 3 run, one per letter up to indexQ3 = 12; indexR3 and indexS3 then jump to
     * 15 and 16, the same values as indexR0 and indexS0, and U3 and W3 both drop back to 0.
     */
    public static final int indexE3 = 0;
    public static final int indexE4 = 2;
    public static final int indexE5 = 1;
    public static final int indexE7 = 30;
    public static final int indexEa = 51;
    public static final int indexF0 = 3;
    public static final int indexF1 = 4;
    public static final int indexF2 = 2;
    public static final int indexF3 = 1;
    public static final int indexF4 = 3;
    public static final int indexF5 = 2;
    public static final int indexF7 = 31;
    public static final int indexF9 = 0;
    public static final int indexFa = 52;
    public static final int indexG0 = 4;
    public static final int indexG1 = 5;
    public static final int indexG3 = 2;
    public static final int indexG4 = 4;
    public static final int indexG5 = 3;
    public static final int indexG6 = 0;
    public static final int indexG7 = 32;
    public static final int indexG9 = 1;
    public static final int indexGa = 53;
    public static final int indexH0 = 5;
    public static final int indexH1 = 6;
    public static final int indexH2 = 0;
    public static final int indexH3 = 3;
    public static final int indexH4 = 5;
    public static final int indexH5 = 4;
    public static final int indexH6 = 1;
    public static final int indexH7 = 33;
    public static final int indexH9 = 2;
    public static final int indexHa = 54;
    public static final int indexI0 = 6;
    public static final int indexI1 = 7;
    public static final int indexI2 = 1;
    public static final int indexI3 = 4;
    public static final int indexI5 = 5;
    public static final int indexI6 = 2;
    public static final int indexI7 = 34;
    public static final int indexI9 = 3;
    public static final int indexIa = 55;
    public static final int indexJ0 = 7;
    public static final int indexJ1 = 8;
    public static final int indexJ2 = 2;
    public static final int indexJ3 = 5;
    /**
     * After indexD4 to indexH4 count 1 to 5, the plain 4 names restart here at 0 and rise without
     * a break to indexZ4 = 16.
     */
    public static final int indexJ4 = 0;
    public static final int indexJ5 = 6;
    public static final int indexJ6 = 3;
    public static final int indexJ9 = 4;
    public static final int indexJa = 56;
    public static final int indexK0 = 8;
    public static final int indexK1 = 9;
    public static final int indexK2 = 3;
    public static final int indexK3 = 6;
    public static final int indexK4 = 1;
    public static final int indexK5 = 7;
    public static final int indexK6 = 4;
    public static final int indexK9 = 5;
    public static final int indexKa = 57;
    /**
     * The bare letter names count 0 here through indexT = 8 and start again at 0 with indexW,
     * running to indexY = 2.
     */
    public static final int indexL = 0;
    public static final int indexL0 = 9;
    public static final int indexL1 = 10;
    public static final int indexL2 = 4;
    public static final int indexL3 = 7;
    public static final int indexL4 = 2;
    public static final int indexL5 = 11;
    public static final int indexL9 = 6;
    public static final int indexLa = 58;
    public static final int indexM = 1;
    public static final int indexM0 = 10;
    public static final int indexM1 = 11;
    public static final int indexM2 = 5;
    public static final int indexM3 = 8;
    public static final int indexM4 = 3;
    public static final int indexM5 = 12;
    public static final int indexM6 = 0;
    public static final int indexM9 = 7;
    public static final int indexMa = 59;
    public static final int indexN = 2;
    public static final int indexN0 = 11;
    public static final int indexN1 = 12;
    public static final int indexN2 = 6;
    public static final int indexN3 = 9;
    public static final int indexN4 = 4;
    public static final int indexN6 = 1;
    /**
     * The plain 8 names restart at 0 here and count to indexZ8 = 12; earlier indexA8 to indexD8
     * gave 6 to 9, and indexT8 = 6 matches both indexT5 and indexA8.
     */
    public static final int indexN8 = 0;
    public static final int indexN9 = 8;
    public static final int indexNa = 62;
    public static final int indexO = 3;
    public static final int indexO0 = 12;
    public static final int indexO1 = 13;
    public static final int indexO2 = 7;
    public static final int indexO3 = 10;
    public static final int indexO4 = 5;
    /**
     * The plain 5 names restart at 0 here and run to indexX5 = 10, with no constant for 5 between
     * indexS5 = 4 and indexT5 = 6; the earlier stretch indexD5 to indexK5 counts 0 to 7.
     */
    public static final int indexO5 = 0;
    public static final int indexO6 = 2;
    public static final int indexO8 = 1;
    public static final int indexO9 = 9;
    public static final int indexOa = 63;
    public static final int indexP = 4;
    public static final int indexP0 = 13;
    public static final int indexP1 = 14;
    public static final int indexP2 = 8;
    public static final int indexP3 = 11;
    public static final int indexP4 = 6;
    public static final int indexP5 = 1;
    public static final int indexP6 = 3;
    public static final int indexP7 = 0;
    public static final int indexP8 = 2;
    public static final int indexP9 = 10;
    public static final int indexPa = 64;
    public static final int indexQ = 5;
    public static final int indexQ0 = 14;
    public static final int indexQ1 = 15;
    public static final int indexQ2 = 9;
    public static final int indexQ3 = 12;
    public static final int indexQ4 = 7;
    public static final int indexQ5 = 2;
    public static final int indexQ6 = 4;
    public static final int indexQ8 = 3;
    public static final int indexQ9 = 11;
    public static final int indexQa = 65;
    public static final int indexR = 6;
    public static final int indexR0 = 15;
    public static final int indexR1 = 16;
    public static final int indexR2 = 10;
    public static final int indexR3 = 15;
    public static final int indexR4 = 8;
    public static final int indexR5 = 3;
    public static final int indexR6 = 5;
    public static final int indexR8 = 4;
    public static final int indexR9 = 12;
    public static final int indexRa = 66;
    public static final int indexS = 7;
    public static final int indexS0 = 16;
    public static final int indexS1 = 17;
    public static final int indexS2 = 11;
    public static final int indexS3 = 16;
    public static final int indexS4 = 9;
    public static final int indexS5 = 4;
    public static final int indexS6 = 6;
    public static final int indexS8 = 5;
    public static final int indexS9 = 13;
    public static final int indexSa = 67;
    public static final int indexT = 8;
    public static final int indexT1 = 18;
    public static final int indexT2 = 12;
    public static final int indexT4 = 10;
    public static final int indexT5 = 6;
    public static final int indexT6 = 7;
    public static final int indexT8 = 6;
    public static final int indexT9 = 14;
    public static final int indexTa = 68;
    /**
     * indexU0, indexU3 and indexU7 are all 0, so three constants under the letter U each name the
     * first position of whatever array they are used with.
     */
    public static final int indexU0 = 0;
    public static final int indexU1 = 19;
    public static final int indexU2 = 13;
    public static final int indexU3 = 0;
    public static final int indexU4 = 11;
    public static final int indexU5 = 7;
    public static final int indexU6 = 8;
    public static final int indexU7 = 0;
    public static final int indexU8 = 7;
    public static final int indexU9 = 15;
    public static final int indexUa = 69;
    public static final int indexV0 = 1;
    public static final int indexV1 = 20;
    public static final int indexV2 = 14;
    public static final int indexV4 = 12;
    public static final int indexV5 = 8;
    public static final int indexV6 = 9;
    public static final int indexV8 = 8;
    public static final int indexV9 = 16;
    public static final int indexVa = 70;
    public static final int indexW = 0;
    public static final int indexW0 = 2;
    public static final int indexW1 = 21;
    public static final int indexW2 = 15;
    public static final int indexW3 = 0;
    public static final int indexW4 = 13;
    public static final int indexW5 = 9;
    public static final int indexW6 = 10;
    public static final int indexW7 = 0;
    public static final int indexW8 = 9;
    public static final int indexW9 = 17;
    /**
     * indexWa = 71 is the largest index in the class, so any array it is used with needs at least
     * 72 ids; of the arrays here only styleableEUpper, styleableN2, styleableK2, styleableL2 and
     * styleableE9, with 127, 111, 109, 90 and 80 ids, are long enough.
     */
    public static final int indexWa = 71;
    public static final int indexX = 1;
    public static final int indexX1 = 22;
    public static final int indexX2 = 16;
    public static final int indexX3 = 1;
    public static final int indexX4 = 14;
    public static final int indexX5 = 10;
    public static final int indexX6 = 11;
    public static final int indexX8 = 10;
    public static final int indexX9 = 18;
    public static final int indexY = 2;
    public static final int indexY0 = 0;
    public static final int indexY1 = 23;
    public static final int indexY2 = 17;
    public static final int indexY4 = 15;
    public static final int indexY6 = 12;
    public static final int indexY8 = 11;
    public static final int indexY9 = 19;
    /**
     * After indexWa = 71 the a-suffixed names drop back to 0 here and 1 at indexZa, so the suffix
     * alone does not tell which range a constant falls in.
     */
    public static final int indexYa = 0;
    public static final int indexZ0 = 1;
    public static final int indexZ1 = 24;
    public static final int indexZ2 = 18;
    public static final int indexZ4 = 16;
    public static final int indexZ6 = 13;
    public static final int indexZ8 = 12;
    public static final int indexZ9 = 20;
    public static final int indexZa = 1;

    /**
     * Holds 29 ids, so 0 to 28 are its valid positions. Ids it shares with other arrays often sit
     * at other positions there: 2130969288 is at 13 here but at 3 in styleableE, and 2130968997 is
     * at 3 here but at 5 in styleableBa, so an index cannot be carried from one array to another.
     */
    public static final int[] styleableA = new int[]{
            2130968656, 2130968663, 2130968664, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001,
            2130969002, 2130969075, 2130969103, 2130969104, 2130969146, 2130969288, 2130969296, 2130969303,
            2130969304, 2130969309, 2130969324, 2130969349, 2130969477, 2130969641, 2130969713, 2130969733,
            2130969734, 2130969899, 2130969903, 2130970054, 2130970069};
    /**
     * Holds one id, valid only at position 0; the same value also opens styleableP2, styleableU3
     * and styleableB6Upper. Declaring an array final fixes only the reference, so any caller can
     * still write its elements, and since each of these arrays is a separate object a write into
     * one leaves the others unchanged.
     */
    public static final int[] styleableB = new int[]{
            16842931};
    /**
     * A single id at position 0; 16843071 also appears in styleableX0Upper, styleableK2,
     * styleableL2, styleableN2, styleableE9 and styleableCa.
     */
    public static final int[] styleableC = new int[]{
            16843071};
    /**
     * Zero length, so no position is valid: reading element 0 throws
     * ArrayIndexOutOfBoundsException and a loop over it runs no times. styleableZ is equally empty
     * but a distinct object, so the two compare unequal with ==.
     */
    public static final int[] styleableD = new int[0];
    /**
     * Six ids at positions 0 to 5; five of them also occur in styleableA, at positions 0, 1, 13,
     * 26 and 28 there, while 2130968933 does not.
     */
    public static final int[] styleableE = new int[]{
            2130968656, 2130968663, 2130968933, 2130969288, 2130969903, 2130970069};

    public static final int[] styleableF = new int[]{
            2130969177, 2130969330};
    /**
     * Eight ids at 0 to 7; its one small id, 16842994, takes position 0 ahead of seven large ones.
     */
    public static final int[] styleableG = new int[]{
            16842994, 2130968728, 2130968731, 2130969464, 2130969465, 2130969637, 2130969826, 2130969838
    };
    /**
     * Holds the same six ids in the same order as styleableG8; the two are distinct objects, so an
     * edit to one must be repeated in the other whenever both are to stay equal.
     */
    public static final int[] styleableH = new int[]{
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableI = new int[]{
            16842960, 16843161};
    /**
     * 16843161 sits at position 0 here, at 1 in styleableI and at 0 in styleableH8, so the offset
     * of one id depends on which array is read.
     */
    public static final int[] styleableJ = new int[]{
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * Nine ids at 0 to 8: three small ones at 0 to 2 and six large ones at 3 to 8.
     */
    public static final int[] styleableK = new int[]{
            16842964, 16843919, 16844096, 2130969146, 2130969178, 2130969451, 2130969452, 2130969453, 2130969888};
    public static final int[] styleableU = {2130969879, 2130969880, 2130969884, 2130969885};
    /**
     * Three consecutive values, 2130969448 to 2130969450, at positions 0 to 2.
     */
    public static final int[] styleableV = {2130969448, 2130969449, 2130969450};
    public static final int[] styleableZ = new int[0];
    public static final int[] styleableAUpper = {16843033, 2130969868, 2130970050, 2130970051};
    public static final int[] styleableBUpper = {16843074, 2130970046, 2130970047, 2130970048};
    public static final int[] styleableCUpper = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * 22 ids, valid positions 0 to 21; only position 0 holds a small id.
     */
    public static final int[] styleableDUpper = {
            16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130969125, 2130969126,
            2130969127, 2130969128, 2130969130, 2130969131, 2130969132, 2130969133, 2130969150, 2130969222,
            2130969258, 2130969267, 2130969376, 2130969455, 2130969979, 2130970028
    };
    /**
     * The largest array in the class at 127 ids, positions 0 to 126. Its two small ids occupy 0
     * and 1, so the first large id is at 2, and inserting any id moves every id after it up by one
     * place.
     */
    public static final int[] styleableEUpper = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581,
            2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
            2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968613, 2130968625, 2130968626, 2130968627, 2130968628, 2130968648,
            2130968700, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968733, 2130968734,
            2130968871, 2130968882, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952,
            2130968953, 2130968972, 2130968974, 2130968985, 2130969012, 2130969094, 2130969099, 2130969100,
            2130969106, 2130969111, 2130969137, 2130969138, 2130969142, 2130969143, 2130969145, 2130969303,
            2130969321, 2130969460, 2130969461, 2130969462, 2130969463, 2130969466, 2130969467, 2130969468,
            2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969669, 2130969670,
            2130969671, 2130969712, 2130969714, 2130969739, 2130969742, 2130969743, 2130969744, 2130969782,
            2130969787, 2130969789, 2130969790, 2130969858, 2130969859, 2130969942, 2130970002, 2130970004,
            2130970005, 2130970006, 2130970008, 2130970009, 2130970010, 2130970011, 2130970017, 2130970018,
            2130970072, 2130970073, 2130970075, 2130970076, 2130970139, 2130970155, 2130970156, 2130970157,
            2130970158, 2130970159, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164
    };

    /**
     * 12 ids at 0 to 11, all in the large range.
     */
    public static final int[] styleableFUpper = {2130968657, 2130968667, 2130968668, 2130968670, 2130968671, 2130968672, 2130969305, 2130969306, 2130969555, 2130969648, 2130970137, 2130970138};
    /**
     * Nine ids; the lone small id 16843065 is at 0 and the large ones follow at 1 to 8.
     */
    public static final int[] styleableS = new int[]{
            16843065, 2130969293, 2130969325, 2130969588, 2130969818, 2130969820, 2130970086, 2130970089, 2130970094};
    /**
     * 17 ids at 0 to 16; 2130969196 through 2130969202 fill positions 3 to 9 as a block of seven
     * consecutive values.
     */
    public static final int[] styleableB0 = new int[]{
            2130968617, 2130968665, 2130969146, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969297, 2130969583, 2130969640, 2130969661, 2130969663, 2130969664,
            2130969750};
    public static final int[] styleableT0 = new int[]{
            16843072, 2130968989, 2130969343};
    /**
     * 24 ids at 0 to 23; its positions 14 to 20 hold exactly the seven ids of styleableJ3, so each
     * of those ids is found 14 places later here than in styleableJ3.
     */
    public static final int[] styleableX0 = new int[]{16843039, 16843040, 16843840, 2130968665, 2130968689, 2130968690, 2130968691, 2130968692,
            2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969282, 2130969504, 2130969505,
            2130969506, 2130969661, 2130969663, 2130969664, 2130969667, 2130969797, 2130969805, 2130969817};
    public static final int[] styleableV0 = new int[]{
            2130968632};
    public static final int[] styleableW0 = new int[]{
            2130969738, 2130969815};
    /**
     * 13 ids; it shares 2130969003, 2130969004, 2130969006, 2130969007 and 2130969009 with
     * styleableK7Upper, which also holds 2130969005 and 2130969008 between them, so 2130969009 is
     * at 12 here but at 6 there.
     */
    public static final int[] styleableX0Upper = new int[]{
            16843071, 16843072, 2130968806, 2130968807, 2130968808, 2130968810, 2130968811, 2130968812,
            2130969003, 2130969004, 2130969006, 2130969007, 2130969009};
    public static final int[] styleableZ0 = new int[]{
            16843016, 2130968868, 2130968869, 2130968870};
    /**
     * Exactly 42 ids, so 41 is the last valid position; seven small ids fill 0 to 6 and 35 large
     * ids follow.
     */
    public static final int[] styleableA1 = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968874, 2130968875,
            2130968879, 2130968880, 2130968884, 2130968885, 2130968886, 2130968889, 2130968890, 2130968891,
            2130968892, 2130968893, 2130968894, 2130968895, 2130968900, 2130968901, 2130968902, 2130968904,
            2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969164,
            2130969294, 2130969310, 2130969315, 2130969754, 2130969797, 2130969805, 2130969822, 2130970019,
            2130970029};
    /**
     * 16 ids; positions 10 and 11 hold 2130969360 and 2130969457, the same pair that makes up
     * styleableV3 at 0 and 1, and positions 13 and 15 hold the two large ids of styleableD4.
     */
    public static final int[] styleableQ1 = new int[]{
            2130968618, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968873, 2130968896,
            2130968897, 2130968898, 2130969360, 2130969457, 2130969559, 2130969794, 2130969839, 2130969841};
    public static final int[] styleableY1 = new int[]{2130969326, 2130969328, 2130969329};
    public static final int[] styleableZ1 = new int[]{
            2130968922, 2130968925};
    public static final int[] styleableC2 = new int[]{
            2130968923, 2130969535, 2130969795};
    /**
     * 24 ids at 0 to 23; eight consecutive values, 2130969180 to 2130969187, fill positions 4 to
     * 11.
     */
    public static final int[] styleableG2 = new int[]{
            2130968937, 2130968938, 2130968939, 2130969010, 2130969180, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969186, 2130969187, 2130969195, 2130969275, 2130969558, 2130969773,
            2130969775, 2130969889, 2130970054, 2130970056, 2130970057, 2130970065, 2130970068, 2130970071
    };
    public static final int[] styleableF2 = new int[]{
            2130969389, 2130969390};
    public static final int[] styleableI2 = new int[]{
            16843173, 16843551, 16844359, 2130968633, 2130969372
    };
    /**
     * Four ids; its first two, 16843015 and 2130968725, also start styleableN5, but 2130968735 is
     * at 2 here and at 5 there.
     */
    public static final int[] styleableJ2 = new int[]{
            16843015, 2130968725, 2130968735, 2130968736};
    /**
     * 109 ids, valid 0 to 108. styleableN2 holds the same ids except that it has no 2130970140,
     * the last one here, and adds 16843189, 16843190 and 2130969093; so 16843551, at position 13
     * here, is at 15 in styleableN2.
     */
    public static final int[] styleableK2 = new int[]{
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968640, 2130968684,
            2130968685, 2130968686, 2130968866, 2130968993, 2130969124, 2130969238, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969391,
            2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407,
            2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415,
            2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
            2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431,
            2130969432, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443,
            2130969444, 2130969631, 2130969632, 2130969677, 2130969703, 2130970098, 2130970100, 2130970140};
    /**
     * 90 ids, 0 to 89; it overlaps heavily with styleableK2 and styleableN2 but includes 16842965
     * to 16842969 near its start, so offsets of the ids it shares with them differ from both.
     */
    public static final int[] styleableL2 = new int[]{
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968684, 2130968685, 2130968686, 2130968866,
            2130968990, 2130968993, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243,
            2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969383, 2130969391, 2130969392, 2130969393,
            2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401,
            2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409,
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425,
            2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969437,
            2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969447};
    public static final int[] styleableM2 = new int[]{
            2130968995, 2130969708};
    /**
     * 111 ids, 0 to 110. Because 16843189 and 16843190 come early, later ids shared with
     * styleableK2 sit two places further on, and after the extra 2130969093 three: 2130968993 is
     * at 32 there and 34 here, while 2130969124 is at 33 there and 36 here.
     */
    public static final int[] styleableN2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968640, 2130968684, 2130968685, 2130968686, 2130968866, 2130968993, 2130969093, 2130969124,
            2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969252, 2130969253, 2130969254,
            2130969255, 2130969256, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
            2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412,
            2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420,
            2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428,
            2130969429, 2130969430, 2130969431, 2130969432, 2130969437, 2130969438, 2130969439, 2130969440,
            2130969441, 2130969442, 2130969443, 2130969444, 2130969631, 2130969632, 2130969677, 2130969703,
            2130970098, 2130970100};
    public static final int[] styleableO2 = new int[] {2130969371, 2130969887};
    /**
     * Seven ids; the small id 16842931 at 0 is the single id of styleableB.
     */
    public static final int[] styleableP2 = new int[]{16842931, 2130969386, 2130969387, 2130969388, 2130969433, 2130969445, 2130969446};
    public static final int[] styleableQ2 = new int[]{2130968647, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969076, 2130969077};
    public static final int[] styleableR2 = new int[]{2130968645, 2130968646, 2130968682, 2130968945, 2130969129, 2130969280, 2130969857, 2130970031};
    /**
     * One id, 2130969146, which styleableA, styleableK, styleableB0, styleableT2 and styleableD3
     * also hold, at positions 12, 3, 2, 1 and 4 respectively.
     */
    public static final int[] styleableS2 = new int[]{2130969146};
    public static final int[] styleableT2 = new int[]{2130968936, 2130969146, 2130969188, 2130969189, 2130969294, 2130969822, 2130969828};
    public static final int[] styleableA3 = new int[]{2130968687, 2130968688};
    public static final int[] styleableD3 = new int[]{16842766, 2130968665, 2130968666, 2130968699, 2130969146, 2130969164, 2130969203, 2130969204,
            2130969294, 2130969307, 2130969557, 2130969731, 2130969754, 2130969797, 2130969805, 2130969822,
            2130970129};
    /**
     * Its single id is the first id of styleableA3, so position 0 reads the same value in both
     * while only styleableA3 has a position 1.
     */
    public static final int[] styleableT3 = new int[]{2130968687};

    public static final int[] styleableV3 = new int[]{2130969360, 2130969457};

    /**
     * Seven consecutive values, 2130969259 to 2130969265, at positions 0 to 6.
     */
    public static final int[] styleableY3 = new int[]{2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265};
    public static final int[] styleableZ3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969257, 2130969266, 2130969267, 2130969268,
            2130970118};
    public static final int[] styleableA3Upper = new int[]{16843017, 16843264, 2130969277};
    public static final int[] styleableE3 = new int[]{16842755, 16842960, 16842961};
    /**
     * Two ids that styleableE3 also holds, but 16842961 is at 1 here and at 2 there because
     * styleableE3 keeps 16842960 between them.
     */
    public static final int[] styleableF3 = new int[]{16842755, 16842961};
    public static final int[] styleableG3 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static final int[] styleableH3 = new int[]{16843173, 16844052};
    public static final int[] styleableI3 = new int[]{2130968635, 2130968718, 2130969011, 2130969066, 2130969659, 2130969767, 2130969768, 2130969769, 2130970148};
    public static final int[] styleableJ3 = new int[]{2130969504, 2130969505, 2130969506, 2130969661, 2130969663, 2130969664, 2130969667};
    /**
     * 18 ids at 0 to 17; the ten small ids 16843551 to 16843560 fill positions 0 to 9.
     */
    public static final int[] styleableN3 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969068, 2130969279, 2130969631, 2130969633, 2130970098, 2130970100};
    /**
     * 20 ids; positions 0 to 15 match styleableQ3 exactly, after which this array holds 2130970150
     * to 2130970153 and styleableQ3 holds 2130970149 to 2130970152, so 2130970150 is at 16 here
     * and 17 there.
     */
    public static final int[] styleableO3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969068, 2130969279, 2130969631, 2130969633, 2130970098, 2130970100, 2130970150,
            2130970151, 2130970152, 2130970153};
    /**
     * 12 ids at 0 to 11, all in the large range.
     */
    public static final int[] styleableP3 = new int[]{2130969068, 2130969124, 2130969279, 2130969369, 2130969633, 2130969677, 2130969679, 2130969680,
            2130969681, 2130969682, 2130969842, 2130970098};
    public static final int[] styleableQ3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969068, 2130969279, 2130969631, 2130969633, 2130970098, 2130970100, 2130970149,
            2130970150, 2130970151, 2130970152};
    public static final int[] styleableR3 = new int[]{2130969279, 2130969633, 2130969634, 2130969635, 2130969650, 2130969652, 2130969653, 2130970102,
            2130970103, 2130970104};
    /**
     * 67 ids, 0 to 66; nine small ids fill 0 to 8 before the large ones.
     */
    public static final int[] styleableS3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968684, 2130968685, 2130968686, 2130968866, 2130968993, 2130969391, 2130969392, 2130969393,
            2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401,
            2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409,
            2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417,
            2130969418, 2130969419, 2130969420, 2130969421, 2130969423, 2130969424, 2130969425, 2130969426,
            2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969437, 2130969438,
            2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969556, 2130969561,
            2130969587, 2130969592};
    /**
     * Nine ids: five small at 0 to 4 and four large at 5 to 8.
     */
    public static final int[] styleableT3Upper = new int[]{
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969104, 2130969109, 2130969580, 2130969821};
    /**
     * Four small ids at 0 to 3; position 0 holds the single id of styleableB.
     */
    public static final int[] styleableU3 = new int[]{
            16842931, 16842996, 16842997, 16843137};
    public static final int[] styleableV3Upper = new int[]{2130969323, 2130969327};
    public static final int[] styleableY3Upper = new int[]{16843436, 16843437};
    public static final int[] styleableZ3Upper = new int[]{2130968658, 2130968659, 2130968660, 2130968661};
    /**
     * Six consecutive values, 2130969507 to 2130969512, at 0 to 5.
     */
    public static final int[] styleableA4 = new int[]{2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512};
    public static final int[] styleableB4 = new int[]{16843296, 16843916, 2130969834, 2130969835, 2130969836, 2130969837};
    /**
     * 22 ids at 0 to 21; positions 1 to 4 hold 16843191 to 16843194, which styleableR4 holds at 0
     * to 3.
     */
    public static final int[] styleableI4 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968665, 2130968666, 2130969021,
            2130969146, 2130969309, 2130969311, 2130969312, 2130969313, 2130969316, 2130969317, 2130969754,
            2130969797, 2130969805, 2130969891, 2130969892, 2130970070};
    /**
     * Four ids; 2130969794 and 2130969841 at 2 and 3 here are at 13 and 15 in styleableQ1.
     */
    public static final int[] styleableD4 = new int[]{16842766, 2130968872, 2130969794, 2130969841};
    public static final int[] styleableI4Upper = new int[]{16843277, 2130969079, 2130969080, 2130969081, 2130969082, 2130969647, 2130969741, 2130970165,
            2130970166, 2130970167};
    public static final int[] styleableR4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969341, 2130969353, 2130969354, 2130969361,
            2130969362, 2130969366};
    /**
     * 13 ids; 16843237 is the only small one, at position 0.
     */
    public static final int[] styleableC5 = new int[]{16843237, 2130968809, 2130968874, 2130968876, 2130968877, 2130968878, 2130968879, 2130969754,
            2130969797, 2130969805, 2130969881, 2130969891, 2130969892};
    /**
     * 11 ids; its last id, 2130970131, is the single id of styleableK8 and the second id of
     * styleableA5.
     */
    public static final int[] styleableN5 = new int[]{16843015, 2130968725, 2130968727, 2130968729, 2130968730, 2130968735, 2130968864, 2130968881,
            2130969167, 2130969174, 2130970131};
    public static final int[] styleableY5 = new int[]{2130969882, 2130969883};
    public static final int[] styleableZ5 = new int[]{2130969105, 2130969107, 2130969108, 2130969110, 2130969377};
    public static final int[] styleableA5 = new int[]{2130968735, 2130970131};
    public static final int[] styleableD5 = new int[]{2130969797, 2130969805};
    public static final int[] styleableG5 = new int[]{2130970034, 2130970035, 2130970036, 2130970090, 2130970091, 2130970092};
    /**
     * Three ids; only position 0 differs from styleableL5, which has 16842804 there, so positions
     * 1 and 2 read the same values in both.
     */
    public static final int[] styleableH5 = new int[]{16843958, 16844159, 2130969455};
    public static final int[] styleableL5 = new int[]{16842804, 16844159, 2130969455};
    public static final int[] styleableP5 = new int[]{2130968924, 2130969370};
    public static final int[] styleableQ5 = new int[]{2130969478, 2130969480, 2130969640, 2130969900, 2130970055};
    /**
     * Six small ids; 16843156 is at 2 here and at 4 in styleableX5, which has no 16843232.
     */
    public static final int[] styleableW5 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 23 ids at 0 to 22: thirteen small, then ten large.
     */
    public static final int[] styleableX5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968634, 2130968996,
            2130969316, 2130969317, 2130969649, 2130969819, 2130970078};
    public static final int[] styleableY5Upper = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969730, 2130969893};
    /**
     * Six consecutive values, 2130969593 to 2130969598, at 0 to 5.
     */
    public static final int[] styleableZ5Upper = new int[]{2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598};
    public static final int[] styleableA6 = new int[]{2130968640, 2130969124, 2130969630, 2130969632, 2130969677, 2130970098};
    public static final int[] styleableB6 = new int[]{2130969651, 2130969654};
    public static final int[] styleableC6 = new int[]{2130968643, 2130969067, 2130969383, 2130969599, 2130969631, 2130969823};
    public static final int[] styleableD6 = new int[]{2130969083, 2130969384};
    public static final int[] styleableE6 = new int[]{2130969976, 2130969977, 2130969978};
    public static final int[] styleableF6 = new int[]{16843093, 16843097, 16843173, 2130969503, 2130969797};
    public static final int[] styleableL6 = new int[]{2130968665, 2130969146, 2130969339, 2130969340, 2130969345, 2130969346, 2130969350, 2130969351,
            2130969352, 2130969364, 2130969365, 2130969366, 2130969375, 2130969582};
    public static final int[] styleableA6Upper = new int[]{2130969287, 2130969348, 2130969584, 2130969661, 2130969667};
    /**
     * 35 ids, valid 0 to 34; four small ids at 0 to 3, then 31 large.
     */
    public static final int[] styleableB6Upper = new int[]{16842931, 16842964, 16842973, 16843039, 2130968702, 2130969107, 2130969108, 2130969135,
            2130969146, 2130969287, 2130969340, 2130969342, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
            2130969363, 2130969366, 2130969367, 2130969582, 2130969797, 2130969805, 2130969894, 2130969895,
            2130969896, 2130969897, 2130970079};
    public static final int[] styleableJ7 = new int[]{2130968920, 2130969975};
    public static final int[] styleableK7 = new int[]{2130969121, 2130969122, 2130969123, 2130969454, 2130969552, 2130969560, 2130969636, 2130969645,
            2130969655, 2130970081, 2130970082, 2130970083};
    public static final int[] styleableL7 = new int[]{16843126, 16843465, 2130969658};
    public static final int[] styleableM7 = new int[]{2130969878};
    public static final int[] styleableN7 = new int[]{16842972, 16843551, 2130969422, 2130969631, 2130970140};
    public static final int[] styleableO7 = new int[]{2130969535};
    public static final int[] styleableQ7 = new int[]{2130969589, 2130970136};
    public static final int[] styleableR7 = new int[]{2130969660, 2130969666};
    public static final int[] styleableS7 = new int[]{16842948, 16842987, 16842993, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969385, 2130969752, 2130969856, 2130969869};
    public static final int[] styleableT7 = new int[]{2130969333};
    public static final int[] styleableV7 = new int[]{2130968694};
    public static final int[] styleableX7 = new int[]{16842804, 16843087, 16843088, 2130969084, 2130969086, 2130969146, 2130969276, 2130969295,
            2130969640, 2130969891, 2130969892, 2130970052};
    /**
     * 27 ids at 0 to 26; seven small ids come first.
     */
    public static final int[] styleableY7 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639,
            2130968649, 2130968926, 2130968988, 2130969085, 2130969283, 2130969287, 2130969295, 2130969318,
            2130969382, 2130969736, 2130969737, 2130969779, 2130969780, 2130969781, 2130969898, 2130969907,
            2130970130, 2130970141};
    public static final int[] styleableZ7 = new int[]{2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969022, 2130969023, 2130969024,
            2130969025, 2130969026};
    /**
     * 11 ids; seven consecutive values, 2130969003 to 2130969009, fill 0 to 6.
     */
    public static final int[] styleableK7Upper = new int[]{2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969797,
            2130969805, 2130969891, 2130969892};
    public static final int[] styleableL7Upper = new int[]{16843039, 16843040, 16843840, 2130968665, 2130968689, 2130969015, 2130969797, 2130969805};
    /**
     * 23 ids at 0 to 22; five small ids fill 0 to 4.
     */
    public static final int[] styleableR7Upper = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969284, 2130969285, 2130969373, 2130969374,
            2130969591, 2130970032, 2130970033, 2130970037, 2130970038, 2130970039, 2130970043, 2130970044,
            2130970045, 2130970049, 2130970086, 2130970087, 2130970088, 2130970093};
    public static final int[] styleableS7Upper = new int[]{2130969850, 2130969851, 2130969852};
    public static final int[] styleableT7Upper = new int[]{16843039, 2130968610, 2130968641, 2130968662, 2130968665, 2130968666, 2130969146, 2130969553,
            2130969797, 2130969805};
    public static final int[] styleableE8 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969713};
    public static final int[] styleableF8 = new int[]{16842960, 2130968994};
    /**
     * Same content as styleableH, held in a separate array object.
     */
    public static final int[] styleableG8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] styleableH8 = new int[]{16843161};
    public static final int[] styleableI8 = new int[]{2130969087};
    public static final int[] styleableJ8 = new int[]{16843044, 16843045, 16843074, 2130969825, 2130969867, 2130969938, 2130969939, 2130969943,
            2130970040, 2130970041, 2130970042, 2130970085, 2130970095, 2130970096};
    public static final int[] styleableK8 = new int[]{2130970131};
    public static final int[] styleableL8 = new int[]{16842754, 16842994, 16843087};
    /**
     * 27 ids: 2130969946 to 2130969967 fill 0 to 21, then 2130969969 and 2130969970 take 22 and
     * 23, and 2130969972 to 2130969974 take 24 to 26.
     */
    public static final int[] styleableM8 = new int[]{2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953,
            2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961,
            2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969969, 2130969970,
            2130969972, 2130969973, 2130969974};
    /**
     * 16 ids; twelve small at 0 to 11 and four large at 12 to 15.
     */
    public static final int[] styleableO8 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969258, 2130969267, 2130969979, 2130970028};
    public static final int[] styleableC9 = new int[]{2130970023};
    /**
     * 80 ids, 0 to 79; seven small ids at 0 to 6, then 2130968707 to 2130968717 fill 7 to 17.
     */
    public static final int[] styleableE9 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968707, 2130968708,
            2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716,
            2130968717, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969154,
            2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969168,
            2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969175, 2130969176, 2130969179,
            2130969289, 2130969290, 2130969291, 2130969292, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969705, 2130969706, 2130969707,
            2130969727, 2130969728, 2130969729, 2130969797, 2130969805, 2130969871, 2130969872, 2130969873,
            2130969874, 2130969875, 2130969876, 2130969877, 2130969904, 2130969905, 2130969906};
    public static final int[] styleableXa = new int[]{16842804, 2130969162, 2130969163};
    /**
     * 30 ids at 0 to 29; 2130968997 to 2130969002 lie at 5 to 10 here, a block that styleableA
     * holds at 3 to 8.
     */
    public static final int[] styleableBa = new int[]{16842927, 16843072, 2130968726, 2130968934, 2130968935, 2130968997, 2130968998, 2130968999,
            2130969000, 2130969001, 2130969002, 2130969477, 2130969479, 2130969554, 2130969582, 2130969638,
            2130969639, 2130969713, 2130969899, 2130969901, 2130969902, 2130970054, 2130970058, 2130970059,
            2130970060, 2130970061, 2130970062, 2130970063, 2130970066, 2130970067};
    /**
     * Eight ids: seven small at 0 to 6 and one large at 7.
     */
    public static final int[] styleableCa = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665};
    /**
     * Eleven small ids: 16843552 to 16843560 at 0 to 8, then 16843770 and 16843840 at 9 and 10.
     */
    public static final int[] styleableDa = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840};
    /**
     * 11 ids; the one small id is at 0.
     */
    public static final int[] styleableEa = new int[]{16842960, 2130968655, 2130968991, 2130968992, 2130969140, 2130969384, 2130969628, 2130969677,
            2130969870, 2130970097, 2130970099};
    public static final int[] styleableFa = new int[]{2130968994, 2130969746, 2130969747, 2130969748, 2130969749};
    public static final int[] styleableGa = new int[]{16842752, 16842970, 2130969662, 2130969665, 2130970030};
    /**
     * Three ids; the consecutive pair 2130968665 and 2130968666 sits at 1 and 2 after the small
     * id.
     */
    public static final int[] styleableHa = new int[] {16842964, 2130968665, 2130968666};
    public static final int[] styleableIa = new int[] {16842948};
    /**
     * Three small ids; 16842994 at 1 here is at 0 in styleableG and at 1 in styleableL8.
     */
    public static final int[] styleableJa = new int[] {16842960, 16842994, 16842995};

}
