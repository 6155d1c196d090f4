package com.ixratec.chinamj;

/**
 * Four seat pairs, four shown pairs and four names are allocated up front, so none of the slots
 * start out null.
 */
final class SeatState {
    char tag;
    CharPair[] seats;
    CharPair[] shownSeats;
    char[] names;
    int count;

    public SeatState(){
        seats = new CharPair[4];
        for (int i = 0; i < 4; ++i) {
            seats[i] = new CharPair();
        }

        shownSeats = new CharPair[4];
        for (int i = 0; i < 4; ++i) {
            shownSeats[i] = new CharPair();
        }

        names = new char[4];
    }
}
