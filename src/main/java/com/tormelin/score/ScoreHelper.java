package com.tormelin.score;

public class ScoreHelper {
}
