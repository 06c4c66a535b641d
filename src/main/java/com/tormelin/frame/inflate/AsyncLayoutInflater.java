package com.tormelin.frame.inflate;

public interface AsyncLayoutInflater {
}
