package com;

/**
 * One step over a shared CipherState. The byte arrays are passed through and not used.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
