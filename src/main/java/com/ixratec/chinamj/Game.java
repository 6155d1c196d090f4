/*
 * Holds the state of one game as plain fields with no logic: the phase (one of the four gs
 * constants, starting at gsNoStart), a 72-char tile wall, four PlayerState objects, the dice pair
 * and per-seat rank arrays. The constructor allocates every array and object field, so readers
 * need no null checks on them.
 */
package com.ixratec.chinamj;

public class Game {

	int gameState = gsNoStart;
	boolean bFirstRound = false;
	char wallTiles[];
	int discardCount = 0;
	int seziCount = 0;
	PlayerState players[];
	public CharPair m_CaiShen;
	public int m_nMiniFan = 0;
	public boolean g_bUseCaiShen = false;
	public int sezipoint[];
	public int[] rankidx,rankScore;
	
	public final static int gsNoStart = 0;
	public final static int gsPlay = 1;
	public final static int gsScore = 2;
	public final static int gssezi = 3;
	
	/**
	 * m_nSeziAni is the frame of the dice animation; from 10 on, the thrown dice are shown.
	 */
	int m_nSeziAni = 0;
	int m_nSeziIdx = 0;
	boolean bHu = false;
	int flagsA = 0;
	boolean bNoScore = false;
	boolean bMatchOver = false;
	CharPair lastPlayedMj;
	boolean bCanDiscard;
	int whoIsOnTurn = 0;
	boolean bShowHint = false;
	int nHintFrame = 0;
	
	public Game() {
		int i;
		players = new PlayerState[4];
		for(i=0;i<4;i++) {
			players[i] = new PlayerState();
		}
		wallTiles = new char[72];
		m_CaiShen = new CharPair();
		sezipoint = new int[2];
		lastPlayedMj = new CharPair();
		
		rankidx = new int[4];
		rankScore = new int[4];
		for(i=0;i<4;i++) {
			rankidx[i] = 0;
			rankScore[i] = 0;
		}
	}	
	
}
