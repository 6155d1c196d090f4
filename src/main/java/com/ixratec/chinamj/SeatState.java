package com.ixratec.chinamj;

/**
 * Four tiles, four extra tiles and four marks are allocated up front, so none of the slots
 * start out null.
 */
final class SeatState {
    char type;
    CharPair[] tiles;
    CharPair[] extra;
    char[] marks;
    int count;

    public SeatState(){
        tiles = new CharPair[4];
        for (int i = 0; i < 4; ++i) {
            tiles[i] = new CharPair();
        }

        extra = new CharPair[4];
        for (int i = 0; i < 4; ++i) {
            extra[i] = new CharPair();
        }

        marks = new char[4];
    }
}
