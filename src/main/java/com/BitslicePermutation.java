/*
 * Runs one fixed bitsliced boolean circuit in place over the numbered words of a shared
 * CipherState, so each bit position of the words is worked as its own lane. The transform method
 * is one straight-line pass. It combines source words with AND, OR, XOR and AND-NOT, xors each
 * finished sub-result into a chosen state word, and then reads that updated word as an input for
 * the next stretch. Many words also serve as scratch registers and are overwritten several times,
 * so statement order alone decides which value each read sees. No data passes through the byte
 * arrays; all input and output goes through the state object given to the constructor.
 */
package com;

/**
 * Holds nothing but the state reference, so two instances built on the same CipherState act on the
 * same words, and each call to transform changes that object.
 */
final class BitslicePermutation implements BlockTransform {
	/**
	 * Shared, mutable target of the circuit. transform reads words that it also writes, so the
	 * result of a call depends on what earlier calls or other holders left in these fields.
	 */
	private CipherState state;

	/**
	 * Keeps the given reference rather than a copy, so the effects of transform show up in the
	 * caller's CipherState. There is no null check here; a null state fails with a
	 * NullPointerException at the first field access in transform.
	 */
	BitslicePermutation(CipherState state) {
		this.state = state;
	}

	// Bitsliced boolean circuit over the words held in the cipher state; the byte arrays are not read or written.
	@Override
	public final void transform(final byte[] input, final byte[] output) {

		// The first stage folds w95, w121 and w28 into w91, routes that through w123 and w177 into
		// w66, and then into w46. Nearly everything up to the first update of w129 depends on this
		// new w46 together with w38, w164 and w76, which are still read in their incoming form.
		this.state.w91 ^= this.state.w95;
		this.state.w91 &= ~this.state.w121;
		this.state.w91 ^= this.state.w28;
		this.state.w66 ^= this.state.w91;
		this.state.w66 = this.state.w123 & ~this.state.w66;
		this.state.w66 ^= this.state.w177;
		this.state.w46 ^= this.state.w66;
		// From here on, w66, w177, w123, w91, w28 and w95 hold products of w38, w46 and w164
		// instead of their incoming values. w28 is w46 AND w164, so w95 = w164 AND NOT w28 reduces
		// to w164 AND NOT w46.
		this.state.w66 = this.state.w46 & ~this.state.w164;
		this.state.w177 = this.state.w38 & this.state.w66;
		this.state.w123 = this.state.w38 & ~this.state.w46;
		this.state.w91 = this.state.w38 & this.state.w46;
		this.state.w28 = this.state.w46 & this.state.w164;
		this.state.w95 = this.state.w164 & ~this.state.w28;
		this.state.w131 ^= this.state.w28;
		// w91 was just set to w38 AND w46; xoring in w28 (w46 AND w164) gives w46 AND (w38 XOR
		// w164). The OR with w76 two statements later leaves the value that w91 keeps until the
		// w61 stage.
		this.state.w91 ^= this.state.w28;
		this.state.w33 = this.state.w76 & this.state.w91;
		this.state.w91 |= this.state.w76;
		this.state.w185 = this.state.w38 & this.state.w28;
		this.state.w185 ^= this.state.w46;
		this.state.w185 |= this.state.w76;
		this.state.w173 ^= this.state.w28;
		// w74 and w85 take the same w173 and w131 but gate w173 against w76 with AND and with OR
		// respectively; both are kept until the term is finished near the first result.
		this.state.w74 = this.state.w76 & this.state.w173;
		this.state.w74 ^= this.state.w131;
		this.state.w85 = this.state.w173 | this.state.w76;
		this.state.w85 ^= this.state.w131;
		this.state.w58 ^= this.state.w46;
		this.state.w58 &= this.state.w76;
		this.state.w58 ^= this.state.w173;
		// Clearing by w30 removes the lanes where w30 is set. w30 is not written until much
		// further down, so every mask by w30 in this stage sees its incoming value.
		this.state.w58 &= ~this.state.w30;
		this.state.w173 = this.state.w46 | this.state.w164;
		this.state.w131 = this.state.w38 & ~this.state.w173;
		this.state.w131 ^= this.state.w164;
		this.state.w131 &= this.state.w76;
		this.state.w187 = this.state.w38 & this.state.w173;
		this.state.w187 ^= this.state.w95;
		this.state.w94 = this.state.w76 | this.state.w187;
		this.state.w94 ^= this.state.w119;
		this.state.w131 ^= this.state.w187;
		this.state.w131 &= ~this.state.w30;
		// w187 is recomputed as the same w38 AND w173 as a few statements up, because the earlier
		// copy was used up by w94 and w131. w173 has not changed in between, and this must run
		// before w173 is narrowed on the next statement.
		this.state.w187 = this.state.w38 & this.state.w173;
		// w173 was w46 OR w164; clearing w164 leaves w46 AND NOT w164, which the next reads of
		// w173 use until it is redefined as an XOR.
		this.state.w173 &= ~this.state.w164;
		this.state.w187 ^= this.state.w173;
		this.state.w187 |= this.state.w76;
		this.state.w119 = this.state.w38 & ~this.state.w173;
		this.state.w119 ^= this.state.w66;
		this.state.w119 &= ~this.state.w76;
		// w99 is w164 AND NOT w46, the same value that w95 holds at this point. w6 is updated in
		// place with it, so its incoming value is gone from here.
		this.state.w99 = this.state.w164 & ~this.state.w46;
		this.state.w6 ^= this.state.w99;
		this.state.w73 = this.state.w6 & ~this.state.w76;
		this.state.w73 ^= this.state.w123;
		this.state.w73 |= this.state.w30;
		this.state.w73 ^= this.state.w94;
		// w94 starts again from the same w6 AND NOT w76 as w73. Its earlier value (w76 OR w187,
		// xored with w119) has just been absorbed into w73, so the word can be reused.
		this.state.w94 = this.state.w6 & ~this.state.w76;
		this.state.w94 ^= this.state.w46;
		this.state.w94 |= this.state.w30;
		this.state.w123 = this.state.w38 & this.state.w99;
		this.state.w123 ^= this.state.w173;
		this.state.w119 ^= this.state.w123;
		this.state.w119 |= this.state.w30;
		// w173 becomes w46 XOR w164 and keeps that value until it is combined with w38 and w99
		// after w149 is finished.
		this.state.w173 = this.state.w46 ^ this.state.w164;
		this.state.w177 ^= this.state.w173;
		this.state.w185 ^= this.state.w177;
		this.state.w58 ^= this.state.w185;
		this.state.w185 = this.state.w38 & ~this.state.w173;
		this.state.w185 ^= this.state.w95;
		this.state.w187 ^= this.state.w185;
		this.state.w119 ^= this.state.w187;
		this.state.w187 = this.state.w38 & ~this.state.w173;
		this.state.w187 ^= this.state.w66;
		this.state.w187 &= this.state.w76;
		this.state.w187 ^= this.state.w6;
		this.state.w187 &= ~this.state.w30;
		this.state.w187 ^= this.state.w74;
		// The accumulated term is gated by w54: a lane survives only where w54 is set and the term
		// is clear. w54 is read in its incoming form until the later stage that xors a result into
		// it.
		this.state.w187 = this.state.w54 & ~this.state.w187;
		this.state.w74 = this.state.w38 & this.state.w173;
		this.state.w74 ^= this.state.w66;
		this.state.w74 &= ~this.state.w76;
		this.state.w74 ^= this.state.w28;
		this.state.w74 &= ~this.state.w30;
		this.state.w74 ^= this.state.w85;
		this.state.w74 &= this.state.w54;
		this.state.w74 ^= this.state.w119;
		// The finished sub-result is xored into w129 rather than replacing it, so the prior
		// contents of w129 stay mixed in. The updated w129 then selects lanes for the next group.
		this.state.w129 ^= this.state.w74;
		// Several words in turn are combined with the new w129 by AND, OR or AND-NOT, xored with a
		// partner word and then often masked by w161. Each one reads its own incoming value on the
		// right-hand side before it is replaced.
		this.state.w143 &= this.state.w129;
		this.state.w143 ^= this.state.w52;
		// w52 is overwritten only after w143 has used its incoming value on the line above;
		// swapping these two statements would change w143.
		this.state.w52 = this.state.w129 & this.state.w126;
		this.state.w52 ^= this.state.w90;
		this.state.w49 &= this.state.w129;
		this.state.w49 ^= this.state.w8;
		this.state.w49 &= this.state.w161;
		this.state.w60 |= this.state.w129;
		this.state.w60 ^= this.state.w126;
		this.state.w49 ^= this.state.w60;
		// w38 still holds its incoming value here, so w49 is tied to the same source as the first
		// stage. w49 then pivots the products with w64 that follow.
		this.state.w49 ^= this.state.w38;
		// These are functions of w49 and w64 for the w132 group: w60 is their AND, w8 is w49 AND
		// NOT w64, w74 is their XOR and w119 is their OR. w126 and w85 both come out as w64 AND
		// NOT w49, because w64 AND NOT (w49 AND w64) equals that. w90 pairs w49 with w14 instead.
		this.state.w60 = this.state.w49 & this.state.w64;
		this.state.w126 = this.state.w64 & ~this.state.w60;
		this.state.w8 = this.state.w49 & ~this.state.w64;
		this.state.w90 = this.state.w14 & this.state.w49;
		this.state.w74 = this.state.w49 ^ this.state.w64;
		this.state.w119 = this.state.w64 | this.state.w49;
		this.state.w85 = this.state.w64 & ~this.state.w49;
		// w128 reads its own incoming value under AND-NOT by w129 in the statement that replaces
		// it, a pattern that recurs for w65, w142, w182 and others.
		this.state.w128 = this.state.w129 & ~this.state.w128;
		this.state.w128 ^= this.state.w3;
		this.state.w128 = this.state.w161 & ~this.state.w128;
		this.state.w128 ^= this.state.w143;
		this.state.w24 ^= this.state.w128;
		// (w24 OR w86) XOR w86 reduces to w24 AND NOT w86. For a lane with w24=1 and w86=1 it
		// gives 1 XOR 1 = 0; for w24=1 and w86=0 it gives 1.
		this.state.w128 = this.state.w24 | this.state.w86;
		this.state.w128 ^= this.state.w86;
		this.state.w128 &= ~this.state.w44;
		// w143 keeps the complement of the new w24. Several later results are also followed by a
		// word that stores their complement.
		this.state.w143 = ~this.state.w24;

		this.state.w3 = this.state.w86 & ~this.state.w24;
		this.state.w3 |= this.state.w44;
		this.state.w66 = this.state.w86 ^ this.state.w24;
		this.state.w6 = this.state.w66 & this.state.w44;
		this.state.w185 = this.state.w24 | this.state.w86;

		// The w129/w161 pattern repeats: w150 and w65 feed w93, and w146 with the w52 term from
		// above feeds w42.
		this.state.w150 &= this.state.w129;
		this.state.w150 ^= this.state.w168;
		this.state.w150 = this.state.w161 & ~this.state.w150;
		this.state.w65 = this.state.w129 & ~this.state.w65;
		this.state.w65 ^= this.state.w17;
		this.state.w150 ^= this.state.w65;
		this.state.w93 ^= this.state.w150;
		// w150 and w65 both get w93 AND NOT w122, giving two copies of the same lane mask.
		this.state.w150 = this.state.w93 & ~this.state.w122;
		this.state.w65 = this.state.w93 & ~this.state.w122;
		this.state.w146 &= this.state.w129;
		this.state.w146 ^= this.state.w165;
		this.state.w146 = this.state.w161 & ~this.state.w146;
		this.state.w146 ^= this.state.w52;
		this.state.w42 ^= this.state.w146;
		this.state.w146 = this.state.w124 & ~this.state.w42;
		this.state.w52 = ~this.state.w42;

		// w165 is built once more from w38, w173, w164 and w76, which still hold their first-stage
		// values, and closes the chain w131, w187, w121.
		this.state.w165 = this.state.w38 & ~this.state.w173;
		this.state.w165 ^= this.state.w164;
		this.state.w165 |= this.state.w76;
		this.state.w165 ^= this.state.w123;
		this.state.w131 ^= this.state.w165;
		this.state.w187 ^= this.state.w131;
		// w121 gets its first result here. It is updated a second time in the w54 stage, and the
		// statements in between read this intermediate w121.
		this.state.w121 ^= this.state.w187;
		// In this group OR and AND-NOT with w121 select lanes, w97 gates, and w83 is ORed in or
		// masked out. w183 reads the incoming w179 on the next statement, which is why it comes
		// before w179 is rebuilt.
		this.state.w183 &= ~this.state.w121;
		this.state.w183 ^= this.state.w179;
		this.state.w179 = this.state.w121 | this.state.w88;
		this.state.w179 ^= this.state.w125;
		this.state.w179 = this.state.w97 & ~this.state.w179;
		this.state.w179 ^= this.state.w0;
		this.state.w179 |= this.state.w83;
		this.state.w96 &= ~this.state.w121;
		this.state.w96 ^= this.state.w138;
		this.state.w96 = this.state.w97 & ~this.state.w96;
		this.state.w142 = this.state.w121 & ~this.state.w142;
		this.state.w142 ^= this.state.w163;
		this.state.w138 = this.state.w88 & ~this.state.w121;
		this.state.w138 ^= this.state.w163;
		this.state.w92 |= this.state.w121;
		this.state.w92 ^= this.state.w180;
		this.state.w92 = this.state.w97 & ~this.state.w92;
		this.state.w92 ^= this.state.w142;
		this.state.w48 |= this.state.w121;
		this.state.w48 ^= this.state.w43;
		this.state.w48 &= this.state.w97;
		this.state.w48 ^= this.state.w138;
		this.state.w48 |= this.state.w83;
		this.state.w48 ^= this.state.w92;
		// w132 gets the result. The group that follows mirrors the w49/w64 group: w132 is combined
		// with the earlier w49, w60, w64, w119, w85 and w8 and masked by w14.
		this.state.w132 ^= this.state.w48;
		this.state.w48 = this.state.w132 & ~this.state.w49;
		this.state.w48 ^= this.state.w85;
		this.state.w48 &= this.state.w14;
		this.state.w92 = this.state.w132 & ~this.state.w49;
		this.state.w92 ^= this.state.w49;
		this.state.w48 ^= this.state.w92;
		this.state.w138 = this.state.w132 & this.state.w60;
		this.state.w138 ^= this.state.w74;
		this.state.w90 ^= this.state.w138;
		this.state.w43 = this.state.w132 & ~this.state.w60;
		this.state.w142 = this.state.w43 & ~this.state.w14;
		this.state.w142 ^= this.state.w138;
		this.state.w43 |= this.state.w14;
		this.state.w43 ^= this.state.w92;
		// (w132 AND NOT w119) XOR w119 equals w132 OR w119, and w14 is then ORed in.
		this.state.w92 = this.state.w132 & ~this.state.w119;
		this.state.w92 ^= this.state.w119;
		this.state.w92 |= this.state.w14;
		this.state.w138 = this.state.w132 & this.state.w119;
		this.state.w138 ^= this.state.w8;
		this.state.w180 = this.state.w132 & this.state.w49;
		this.state.w180 ^= this.state.w74;
		// The same reduction makes w74 equal to w132 OR w64.
		this.state.w74 = this.state.w132 & ~this.state.w64;
		this.state.w74 ^= this.state.w64;
		// w163 is w132 AND NOT w64 AND NOT w14, xored with w132 OR w64. For w132=1, w64=0 and
		// w14=0 that is 1 XOR 1 = 0.
		this.state.w163 = this.state.w132 & ~this.state.w64;
		this.state.w163 &= ~this.state.w14;
		this.state.w163 ^= this.state.w74;
		this.state.w74 = this.state.w132 & this.state.w60;
		this.state.w0 = this.state.w132 & this.state.w85;
		this.state.w0 ^= this.state.w64;
		this.state.w125 = this.state.w132 & ~this.state.w60;
		this.state.w125 ^= this.state.w85;
		this.state.w187 = this.state.w132 & this.state.w8;
		this.state.w131 = this.state.w132 & this.state.w64;
		this.state.w131 ^= this.state.w8;
		this.state.w131 &= ~this.state.w14;
		this.state.w131 ^= this.state.w180;
		this.state.w180 = this.state.w49 ^ this.state.w132;
		this.state.w180 ^= this.state.w14;
		this.state.w126 ^= this.state.w132;
		this.state.w126 = this.state.w14 & ~this.state.w126;
		this.state.w126 ^= this.state.w74;
		this.state.w119 = this.state.w132 & ~this.state.w119;
		this.state.w119 |= this.state.w14;
		this.state.w119 ^= this.state.w0;
		this.state.w60 = this.state.w132 & this.state.w60;
		this.state.w60 ^= this.state.w64;
		this.state.w60 &= this.state.w14;
		this.state.w60 ^= this.state.w74;
		// w88 takes w121 by xor and is folded into w96 before w88 is reused as scratch for the
		// w141 and w164 terms.
		this.state.w88 ^= this.state.w121;
		this.state.w96 ^= this.state.w88;
		this.state.w88 = this.state.w121 | this.state.w181;
		this.state.w88 ^= this.state.w18;
		this.state.w141 ^= this.state.w88;
		this.state.w141 &= ~this.state.w83;
		this.state.w88 = this.state.w182 & ~this.state.w121;
		this.state.w88 ^= this.state.w184;
		// w164 gets its first result here. It keeps this value as a mask through the w54 and w32
		// stages until it is consumed in its own reassignment near the end.
		this.state.w164 ^= this.state.w88;
		this.state.w88 = ~this.state.w164;

		this.state.w18 = this.state.w87 & this.state.w121;
		this.state.w18 ^= this.state.w57;
		// w34 gets a result and, with w124, defines two-input functions: w18 is w34 AND NOT w124,
		// w0 is w124 AND NOT w34, w8 is their AND, w123 their XOR and w95 their OR. w165 and w177
		// reduce to w124 AND NOT w34 and w34 AND NOT w124.
		this.state.w34 ^= this.state.w18;
		this.state.w18 = this.state.w34 & ~this.state.w124;
		this.state.w0 = this.state.w124 & ~this.state.w34;
		this.state.w8 = this.state.w34 & this.state.w124;
		this.state.w165 = this.state.w124 & ~this.state.w8;
		this.state.w123 = this.state.w34 ^ this.state.w124;
		this.state.w17 = this.state.w123 & this.state.w42;
		this.state.w168 = ~this.state.w34;
		this.state.w95 = this.state.w34 | this.state.w124;
		this.state.w177 = this.state.w95 & ~this.state.w124;
		this.state.w157 = this.state.w121 | this.state.w157;
		this.state.w157 ^= this.state.w114;
		this.state.w157 &= this.state.w97;
		this.state.w182 = this.state.w121 & ~this.state.w182;
		this.state.w182 ^= this.state.w184;
		this.state.w108 ^= this.state.w182;
		this.state.w182 = this.state.w108 & this.state.w122;
		this.state.w184 = this.state.w108 & ~this.state.w93;
		this.state.w166 = this.state.w121 | this.state.w166;
		this.state.w166 ^= this.state.w162;
		this.state.w144 ^= this.state.w166;
		this.state.w141 ^= this.state.w144;
		// w141 was built in two parts: a w121/w181/w18 term masked by w83, and a w166 term carried
		// through w144. Their sum goes into w20.
		this.state.w20 ^= this.state.w141;
		this.state.w19 &= this.state.w121;
		this.state.w19 ^= this.state.w181;
		this.state.w19 = this.state.w97 & ~this.state.w19;
		this.state.w19 ^= this.state.w183;
		this.state.w19 &= ~this.state.w83;
		this.state.w19 ^= this.state.w96;
		this.state.w135 ^= this.state.w19;
		this.state.w19 = this.state.w135 & this.state.w24;
		this.state.w162 &= ~this.state.w121;
		this.state.w162 ^= this.state.w70;
		this.state.w157 ^= this.state.w162;
		this.state.w179 ^= this.state.w157;
		// w46 is still the first-stage value here, so this xor must stay ahead of the reassignment
		// of w46 a few statements down.
		this.state.w179 = this.state.w179 ^ this.state.w46;
		this.state.w157 = this.state.w179 | this.state.w44;
		this.state.w162 = this.state.w179 & this.state.w44;
		this.state.w70 = ~this.state.w179;
		this.state.w87 |= this.state.w121;
		this.state.w87 ^= this.state.w57;
		this.state.w149 ^= this.state.w87;
		this.state.w87 = ~this.state.w149;
		// w38, w173, w99 and w76 are read here for the last time with their first-stage meaning;
		// w38 and w76 are reassigned once w9 has been updated.
		this.state.w173 = this.state.w38 & this.state.w173;
		this.state.w173 ^= this.state.w99;
		this.state.w173 &= this.state.w76;
		// w46 becomes w38 AND NOT w46, xored with w28. It feeds w33 here and is xored into w91
		// when the w61 stage begins.
		this.state.w46 = this.state.w38 & ~this.state.w46;
		this.state.w46 ^= this.state.w28;
		this.state.w173 ^= this.state.w46;
		this.state.w173 |= this.state.w30;
		this.state.w33 ^= this.state.w46;
		this.state.w173 ^= this.state.w33;
		this.state.w173 = this.state.w54 & ~this.state.w173;
		this.state.w173 ^= this.state.w58;
		// w9 gets the term gated by w54. With w89 it drives the next group, and it is updated a
		// second time in the w54 stage.
		this.state.w9 ^= this.state.w173;
		// w9 OR w89 is used twice: w58 reads it through w115, and w33 and the new w173 split it by
		// w112 into its AND and AND-NOT halves.
		this.state.w173 = this.state.w9 | this.state.w89;
		this.state.w58 = this.state.w115 | this.state.w173;
		this.state.w58 ^= this.state.w9;
		this.state.w33 = this.state.w173 & this.state.w112;
		this.state.w173 = this.state.w112 & ~this.state.w173;
		this.state.w173 ^= this.state.w58;
		// w58 is w89 AND NOT w9, so w28 = w89 AND NOT w58 reduces to w89 AND w9.
		this.state.w58 = this.state.w89 & ~this.state.w9;
		this.state.w28 = this.state.w89 & ~this.state.w58;
		this.state.w133 ^= this.state.w58;
		this.state.w133 &= ~this.state.w112;
		this.state.w133 ^= this.state.w158;
		this.state.w118 = this.state.w58 ^ this.state.w118;
		// w38 and w76 serve from here as scratch for functions of w9 and w89. w38 is w9 AND NOT
		// w89, w76 later becomes their XOR, and w28 becomes w89 OR w38, which equals w9 OR w89.
		this.state.w38 = this.state.w9 & ~this.state.w89;
		this.state.w76 = this.state.w112 & ~this.state.w38;
		this.state.w76 ^= this.state.w118;
		this.state.w35 ^= this.state.w76;
		this.state.w153 = this.state.w38 ^ this.state.w153;
		this.state.w153 = this.state.w112 & ~this.state.w153;
		this.state.w153 ^= this.state.w28;
		this.state.w153 = this.state.w134 & ~this.state.w153;
		this.state.w28 = this.state.w89 | this.state.w38;
		this.state.w76 = this.state.w9 ^ this.state.w89;
		// (w76 AND NOT w115) XOR w76 equals w76 AND w115.
		this.state.w118 = this.state.w76 & ~this.state.w115;
		this.state.w118 ^= this.state.w76;
		this.state.w118 &= this.state.w112;
		this.state.w118 ^= this.state.w158;
		this.state.w118 = this.state.w134 & ~this.state.w118;
		this.state.w118 ^= this.state.w173;
		this.state.w118 |= this.state.w63;
		this.state.w109 ^= this.state.w76;
		// After the xor, w173 equals w109 AND w112, the same value w158 gets on the next line.
		// w109 is then replaced using its own previous value.
		this.state.w173 = this.state.w109 & ~this.state.w112;
		this.state.w173 ^= this.state.w109;
		this.state.w158 = this.state.w109 & this.state.w112;
		this.state.w109 = this.state.w112 & ~this.state.w109;
		this.state.w109 ^= this.state.w58;
		this.state.w58 = this.state.w115 | this.state.w76;
		this.state.w58 ^= this.state.w38;
		this.state.w58 = this.state.w112 & ~this.state.w58;
		this.state.w38 = this.state.w76 ^ this.state.w115;
		this.state.w33 ^= this.state.w38;
		this.state.w153 ^= this.state.w33;
		this.state.w118 ^= this.state.w153;
		// w26 gets the result. The long run below expresses many lane functions of w26 with w34,
		// w124, w135, w95 and w42, and no later statement in this method writes w26.
		this.state.w26 ^= this.state.w118;
		// w118 = w135 AND NOT w26 must stay intact until the w2 stage, where w101 and w25 read it.
		this.state.w118 = this.state.w135 & ~this.state.w26;
		this.state.w33 = this.state.w26 & this.state.w95;
		this.state.w38 = this.state.w26 & this.state.w18;
		this.state.w38 ^= this.state.w177;
		this.state.w99 = this.state.w26 & this.state.w34;
		this.state.w99 ^= this.state.w123;
		this.state.w99 &= this.state.w42;
		this.state.w57 = this.state.w26 ^ this.state.w135;
		this.state.w96 = this.state.w26 & this.state.w124;
		this.state.w96 ^= this.state.w34;
		this.state.w183 = this.state.w96 & ~this.state.w42;
		this.state.w181 = this.state.w26 & ~this.state.w34;
		this.state.w181 ^= this.state.w18;
		this.state.w181 &= ~this.state.w42;
		this.state.w177 = this.state.w26 & ~this.state.w177;
		this.state.w177 ^= this.state.w0;
		this.state.w177 &= ~this.state.w42;
		this.state.w18 = this.state.w26 & ~this.state.w8;
		this.state.w18 ^= this.state.w95;
		this.state.w141 = this.state.w26 & this.state.w124;
		this.state.w183 ^= this.state.w141;
		this.state.w141 = this.state.w26 & ~this.state.w165;
		this.state.w141 ^= this.state.w123;
		this.state.w144 = this.state.w42 | this.state.w141;
		this.state.w166 = this.state.w26 & ~this.state.w34;
		this.state.w166 ^= this.state.w124;
		// w114 and w166 get the same value, w42 OR w166. They diverge later, when w114 takes w33
		// and w166 takes w96.
		this.state.w114 = this.state.w42 | this.state.w166;
		this.state.w166 = this.state.w42 | this.state.w166;
		this.state.w0 = this.state.w26 & this.state.w0;
		this.state.w0 = this.state.w42 | this.state.w0;
		// w175 is w26 AND w135, w71 is w135 AND NOT w26 and w127 is their OR. w101 and w139 both
		// reduce to w26 AND NOT w135, so w147 and w154, which gate w139 by w105, start out equal.
		this.state.w175 = this.state.w26 & this.state.w135;
		this.state.w71 = this.state.w135 & ~this.state.w175;
		this.state.w104 = this.state.w105 & this.state.w175;
		this.state.w127 = this.state.w26 | this.state.w135;
		this.state.w101 = this.state.w127 & ~this.state.w135;
		this.state.w139 = this.state.w26 & ~this.state.w135;
		this.state.w147 = this.state.w105 & this.state.w139;
		this.state.w154 = this.state.w105 & this.state.w139;
		this.state.w156 = this.state.w26 & ~this.state.w165;
		this.state.w156 ^= this.state.w95;
		this.state.w0 ^= this.state.w156;
		this.state.w144 ^= this.state.w156;
		// (w26 AND NOT w95) XOR w95 is w26 OR w95, and w42 is then ORed in. The same shape gives
		// w26 OR w124 for w33 below.
		this.state.w156 = this.state.w26 & ~this.state.w95;
		this.state.w156 ^= this.state.w95;
		this.state.w156 |= this.state.w42;
		this.state.w156 ^= this.state.w33;
		this.state.w33 = this.state.w26 & ~this.state.w165;
		this.state.w72 = this.state.w42 | this.state.w33;
		this.state.w72 ^= this.state.w141;
		this.state.w114 ^= this.state.w33;
		this.state.w33 = this.state.w26 & ~this.state.w123;
		this.state.w141 = this.state.w33 & ~this.state.w42;
		this.state.w141 ^= this.state.w18;
		this.state.w17 ^= this.state.w33;
		this.state.w33 = this.state.w26 & ~this.state.w124;
		this.state.w33 ^= this.state.w124;
		this.state.w33 &= ~this.state.w42;
		this.state.w33 ^= this.state.w96;
		this.state.w96 = this.state.w26 & ~this.state.w34;
		this.state.w96 ^= this.state.w123;
		this.state.w166 ^= this.state.w96;
		// w42 is overwritten here, after every use of its earlier value as a mask. This new value
		// is read again when w17 is finished.
		this.state.w42 = this.state.w96 & ~this.state.w42;
		this.state.w42 ^= this.state.w38;
		this.state.w177 ^= this.state.w96;
		this.state.w95 = this.state.w26 & this.state.w95;
		this.state.w95 ^= this.state.w8;
		this.state.w146 ^= this.state.w95;
		// w95 is reused as w9 AND NOT w115. w8 gates it by w112 and w134, masks it with w63 and
		// carries it toward w40.
		this.state.w95 = this.state.w9 & ~this.state.w115;
		this.state.w8 = this.state.w95 & this.state.w112;
		this.state.w8 &= this.state.w134;
		this.state.w8 ^= this.state.w173;
		this.state.w8 |= this.state.w63;
		this.state.w173 = this.state.w9 & this.state.w89;
		this.state.w36 ^= this.state.w173;
		this.state.w36 &= this.state.w112;
		this.state.w173 = this.state.w9 & ~this.state.w115;
		this.state.w173 ^= this.state.w76;
		this.state.w58 ^= this.state.w173;
		this.state.w58 = this.state.w134 & ~this.state.w58;
		this.state.w58 ^= this.state.w109;
		this.state.w58 &= this.state.w63;
		this.state.w58 ^= this.state.w153;
		// w30 gets its result. Every mask by w30 before this point used its incoming value; the
		// words below build functions of the updated w30 and w44.
		this.state.w30 ^= this.state.w58;
		this.state.w58 = this.state.w44 ^ this.state.w30;
		this.state.w153 = this.state.w44 & this.state.w30;
		this.state.w109 = this.state.w44 & ~this.state.w30;
		// w30 OR w109 equals w30 OR w44. w96 = w30 AND NOT (w30 AND NOT w44) equals w30 AND w44,
		// the same value as w153.
		this.state.w173 = this.state.w30 | this.state.w109;
		this.state.w173 &= ~this.state.w179;
		this.state.w76 = this.state.w30 & ~this.state.w44;
		this.state.w96 = this.state.w30 & ~this.state.w76;
		this.state.w38 = this.state.w96 & ~this.state.w179;
		this.state.w123 = this.state.w179 | this.state.w96;
		this.state.w18 = this.state.w44 | this.state.w30;
		this.state.w111 = ~this.state.w30;
		this.state.w69 = this.state.w115 | this.state.w9;
		this.state.w69 ^= this.state.w28;
		this.state.w28 = this.state.w112 | this.state.w69;
		this.state.w28 ^= this.state.w95;
		this.state.w28 &= this.state.w134;
		this.state.w28 ^= this.state.w133;
		this.state.w8 ^= this.state.w28;
		this.state.w40 ^= this.state.w8;
		this.state.w8 = ~this.state.w40;
		this.state.w36 ^= this.state.w69;
		this.state.w36 &= this.state.w134;
		this.state.w158 ^= this.state.w69;
		this.state.w36 ^= this.state.w158;
		this.state.w36 &= ~this.state.w63;
		this.state.w36 ^= this.state.w35;
		// w12 gets the result and pairs with w20: w36 is w20 AND NOT w12, w69 is w12 AND NOT w20,
		// w28 = w69 OR w20 equals w12 OR w20, w158 is their XOR, w95 their AND, and w133 the
		// complement of w12.
		this.state.w12 ^= this.state.w36;
		this.state.w36 = this.state.w20 & ~this.state.w12;
		this.state.w35 = this.state.w36 & ~this.state.w122;
		this.state.w158 = this.state.w12 ^ this.state.w20;
		this.state.w69 = this.state.w12 & ~this.state.w20;
		this.state.w28 = this.state.w69 | this.state.w20;
		this.state.w133 = ~this.state.w12;
		this.state.w95 = this.state.w20 & this.state.w12;

		// w91 still holds the first-stage (w46 AND (w38 XOR w164)) OR w76. The new w46 is xored
		// in, and the sum, gated by w54 and combined with w73, lands in w61.
		this.state.w91 ^= this.state.w46;
		this.state.w94 ^= this.state.w91;
		this.state.w94 &= this.state.w54;
		this.state.w94 ^= this.state.w73;
		this.state.w61 ^= this.state.w94;
		// w61 now selects lanes for a long series: it is paired with one word at a time (w100,
		// w39, w171, w136, w186, w151, w148, w110, w102 and more), xored with a partner and gated
		// by w15, w31 or w23.
		this.state.w94 = this.state.w61 & ~this.state.w100;
		this.state.w94 ^= this.state.w136;
		this.state.w73 = this.state.w61 & ~this.state.w39;
		this.state.w73 ^= this.state.w1;
		this.state.w73 &= ~this.state.w15;
		this.state.w73 ^= this.state.w81;
		// (w61 AND NOT w39) XOR w39 equals w61 OR w39.
		this.state.w91 = this.state.w61 & ~this.state.w39;
		this.state.w91 ^= this.state.w39;
		this.state.w91 |= this.state.w31;
		this.state.w46 = this.state.w61 & this.state.w136;
		this.state.w46 ^= this.state.w39;
		this.state.w98 = this.state.w61 & this.state.w171;
		this.state.w98 ^= this.state.w155;
		this.state.w113 ^= this.state.w98;
		this.state.w98 = this.state.w61 & ~this.state.w136;
		this.state.w98 ^= this.state.w1;
		this.state.w68 = this.state.w61 & this.state.w171;
		this.state.w91 ^= this.state.w68;
		this.state.w91 &= this.state.w23;
		this.state.w68 = this.state.w61 & ~this.state.w186;
		this.state.w68 |= this.state.w15;
		this.state.w68 ^= this.state.w46;
		this.state.w46 = this.state.w61 & ~this.state.w100;
		this.state.w46 ^= this.state.w155;
		this.state.w13 = this.state.w61 & this.state.w171;
		this.state.w13 ^= this.state.w100;
		this.state.w13 |= this.state.w31;
		this.state.w151 = this.state.w61 & ~this.state.w151;
		this.state.w151 ^= this.state.w130;
		// w159 with w86, w24 and w44 produces a family of terms that are kept until the w32 stage
		// selects among them.
		this.state.w159 ^= this.state.w151;
		this.state.w151 = this.state.w159 & this.state.w86;
		this.state.w151 &= ~this.state.w24;
		this.state.w151 ^= this.state.w86;
		this.state.w6 ^= this.state.w151;
		this.state.w130 = this.state.w86 & ~this.state.w159;
		this.state.w130 &= ~this.state.w24;
		this.state.w130 ^= this.state.w86;
		this.state.w137 = this.state.w159 & ~this.state.w86;
		this.state.w116 = this.state.w137 & ~this.state.w24;
		this.state.w116 ^= this.state.w137;
		this.state.w128 ^= this.state.w116;
		// w116 and w137 both start as w24 OR w137 on the just-computed w159 AND NOT w86, so w116
		// must read w137 before it is replaced.
		this.state.w116 = this.state.w24 | this.state.w137;
		this.state.w116 ^= this.state.w86;
		this.state.w137 = this.state.w24 | this.state.w137;
		this.state.w79 = this.state.w159 | this.state.w86;
		this.state.w79 ^= this.state.w24;
		this.state.w79 &= this.state.w44;
		this.state.w106 = this.state.w159 & ~this.state.w24;
		this.state.w106 ^= this.state.w86;
		this.state.w152 = this.state.w44 | this.state.w106;
		this.state.w152 ^= this.state.w151;
		this.state.w151 = this.state.w106 & ~this.state.w44;
		this.state.w151 ^= this.state.w86;
		this.state.w79 ^= this.state.w106;
		this.state.w106 = ~this.state.w159;
		// w80 = w159 XOR w86 is xored into w185, which still holds w24 OR w86 from the w24 group.
		this.state.w80 = this.state.w159 ^ this.state.w86;
		this.state.w185 ^= this.state.w80;
		this.state.w59 = this.state.w44 | this.state.w185;
		this.state.w59 ^= this.state.w137;
		this.state.w185 &= ~this.state.w44;
		this.state.w137 = this.state.w24 | this.state.w80;
		this.state.w137 ^= this.state.w159;
		this.state.w16 = this.state.w44 | this.state.w137;
		this.state.w16 ^= this.state.w86;
		this.state.w137 = this.state.w44 | this.state.w137;
		this.state.w137 ^= this.state.w116;
		this.state.w116 = this.state.w24 | this.state.w80;
		this.state.w116 ^= this.state.w86;
		// (w116 AND NOT w44) XOR w116 equals w116 AND w44. w86 is overwritten only after its last
		// use as an input to w116 on the line above.
		this.state.w86 = this.state.w116 & ~this.state.w44;
		this.state.w86 ^= this.state.w116;
		this.state.w116 = this.state.w80 ^ this.state.w24;
		this.state.w3 ^= this.state.w116;
		this.state.w116 = this.state.w80 & ~this.state.w24;
		this.state.w116 ^= this.state.w159;
		this.state.w185 ^= this.state.w116;
		this.state.w80 = this.state.w80 & this.state.w44;
		this.state.w80 ^= this.state.w66;
		this.state.w159 = this.state.w159 & ~this.state.w44;
		this.state.w159 ^= this.state.w130;
		this.state.w148 = this.state.w61 & ~this.state.w148;
		this.state.w148 ^= this.state.w172;
		// w2 gets the result and, with w135, w24, w105, w149 and w127, defines the many terms
		// below. w10 gates them, and w40 and w34 mask them.
		this.state.w2 ^= this.state.w148;
		this.state.w148 = this.state.w105 & this.state.w2;
		this.state.w148 ^= this.state.w57;
		this.state.w172 = this.state.w135 & this.state.w2;
		this.state.w101 |= this.state.w2;
		this.state.w101 ^= this.state.w118;
		this.state.w130 = this.state.w2 & ~this.state.w24;
		this.state.w66 = this.state.w130 ^ this.state.w135;
		this.state.w116 = this.state.w135 & this.state.w130;
		this.state.w116 ^= this.state.w130;
		this.state.w116 &= this.state.w149;
		this.state.w130 = this.state.w127 & ~this.state.w2;
		this.state.w130 ^= this.state.w139;
		this.state.w75 = this.state.w2 | this.state.w71;
		this.state.w75 = this.state.w10 & ~this.state.w75;
		this.state.w175 ^= this.state.w2;
		this.state.w104 ^= this.state.w175;
		this.state.w104 = this.state.w10 & ~this.state.w104;
		this.state.w104 ^= this.state.w148;
		// (w2 OR w127) XOR w127 equals w2 AND NOT w127.
		this.state.w148 = this.state.w2 | this.state.w127;
		this.state.w148 ^= this.state.w127;
		this.state.w147 ^= this.state.w148;
		this.state.w147 = this.state.w10 & this.state.w147;
		// w175 is w2 OR w24, so w169 = (w135 AND NOT w175) XOR w175 equals w135 OR w175. Clearing
		// w24 later leaves w175 as w2 AND NOT w24.
		this.state.w175 = this.state.w2 | this.state.w24;
		this.state.w169 = this.state.w135 & ~this.state.w175;
		this.state.w169 ^= this.state.w175;
		this.state.w169 |= this.state.w149;
		this.state.w116 ^= this.state.w175;
		this.state.w120 = this.state.w135 & this.state.w175;
		this.state.w103 = this.state.w149 | this.state.w175;
		this.state.w25 = this.state.w135 & this.state.w175;
		this.state.w25 ^= this.state.w24;
		this.state.w169 ^= this.state.w25;
		this.state.w169 &= ~this.state.w40;
		this.state.w175 &= ~this.state.w24;
		this.state.w25 = this.state.w118 & ~this.state.w2;
		this.state.w25 ^= this.state.w57;
		this.state.w145 = this.state.w105 & ~this.state.w25;
		this.state.w77 = this.state.w105 & this.state.w25;
		this.state.w107 = ~this.state.w2;
		this.state.w188 = this.state.w2 | this.state.w127;
		this.state.w188 ^= this.state.w71;
		this.state.w188 &= this.state.w105;
		this.state.w188 ^= this.state.w101;
		this.state.w101 = this.state.w2 | this.state.w135;
		this.state.w101 ^= this.state.w127;
		this.state.w170 = this.state.w105 & ~this.state.w101;
		this.state.w62 = this.state.w24 & ~this.state.w2;
		this.state.w189 = this.state.w135 & this.state.w62;
		this.state.w189 &= ~this.state.w149;
		this.state.w190 = this.state.w149 | this.state.w62;
		this.state.w190 ^= this.state.w66;
		this.state.w66 = this.state.w135 & this.state.w62;
		this.state.w62 &= this.state.w149;
		this.state.w191 = this.state.w139 & ~this.state.w2;
		this.state.w191 = this.state.w10 & ~this.state.w191;
		this.state.w192 = this.state.w2 ^ this.state.w24;
		this.state.w193 = this.state.w192 & ~this.state.w149;
		this.state.w194 = this.state.w135 & ~this.state.w192;
		this.state.w194 ^= this.state.w24;
		this.state.w62 ^= this.state.w194;
		this.state.w62 |= this.state.w40;
		this.state.w62 ^= this.state.w116;
		this.state.w66 ^= this.state.w192;
		this.state.w193 ^= this.state.w66;
		this.state.w193 &= ~this.state.w40;
		this.state.w66 = this.state.w127 & ~this.state.w2;
		this.state.w66 ^= this.state.w57;
		this.state.w66 &= this.state.w105;
		this.state.w66 ^= this.state.w25;
		this.state.w75 ^= this.state.w66;
		this.state.w75 |= this.state.w34;
		this.state.w57 &= ~this.state.w2;
		this.state.w77 ^= this.state.w57;
		this.state.w71 = this.state.w2 | this.state.w71;
		this.state.w71 ^= this.state.w135;
		this.state.w66 = this.state.w71 | this.state.w105;
		this.state.w66 ^= this.state.w25;
		this.state.w191 ^= this.state.w66;
		this.state.w75 ^= this.state.w191;
		this.state.w45 ^= this.state.w75;
		this.state.w145 ^= this.state.w71;
		this.state.w127 = this.state.w127 & ~this.state.w2;
		this.state.w127 ^= this.state.w135;
		this.state.w170 ^= this.state.w127;
		this.state.w127 = this.state.w127 & ~this.state.w105;
		this.state.w127 ^= this.state.w101;
		this.state.w147 ^= this.state.w127;
		this.state.w147 |= this.state.w34;
		// w127 is reused as w2 AND w24 only after its earlier value (w26 OR w135) has been used up
		// in w170 and w147.
		this.state.w127 = this.state.w2 & this.state.w24;
		this.state.w101 = this.state.w149 | this.state.w127;
		this.state.w101 ^= this.state.w19;
		this.state.w101 |= this.state.w40;
		this.state.w120 ^= this.state.w127;
		this.state.w19 = this.state.w135 & this.state.w127;
		this.state.w71 = this.state.w40 | this.state.w19;
		this.state.w101 ^= this.state.w19;
		this.state.w19 = this.state.w135 & ~this.state.w127;
		this.state.w19 ^= this.state.w2;
		this.state.w19 &= ~this.state.w149;
		this.state.w19 ^= this.state.w120;
		this.state.w120 = this.state.w135 & ~this.state.w127;
		this.state.w120 |= this.state.w149;
		this.state.w120 ^= this.state.w192;
		this.state.w71 ^= this.state.w120;
		this.state.w172 ^= this.state.w127;
		this.state.w120 = this.state.w135 & ~this.state.w127;
		this.state.w120 ^= this.state.w24;
		this.state.w189 ^= this.state.w120;
		this.state.w189 &= ~this.state.w40;
		this.state.w189 ^= this.state.w190;
		this.state.w127 = this.state.w24 & ~this.state.w127;
		this.state.w127 = this.state.w135 & ~this.state.w127;
		this.state.w127 ^= this.state.w175;
		this.state.w127 = this.state.w149 & ~this.state.w127;
		this.state.w175 = this.state.w135 & this.state.w2;
		// (w135 AND w2) XOR w2 equals w2 AND NOT w135. The same shape a few statements down, (w135
		// AND NOT w2) XOR w135, gives w135 AND w2.
		this.state.w175 ^= this.state.w2;
		this.state.w175 &= ~this.state.w149;
		this.state.w175 ^= this.state.w172;
		this.state.w172 = this.state.w135 & ~this.state.w2;
		this.state.w172 ^= this.state.w135;
		// w24 is reused as scratch only after its last read as an input, so its earlier result is
		// gone. w147 is finished with this term and w39, which still holds its incoming value.
		this.state.w24 = this.state.w172 & ~this.state.w105;
		this.state.w24 ^= this.state.w148;
		this.state.w24 = this.state.w10 & ~this.state.w24;
		this.state.w24 ^= this.state.w188;
		this.state.w147 ^= this.state.w24;
		this.state.w147 ^= this.state.w39;
		this.state.w172 = this.state.w105 & this.state.w172;
		this.state.w172 ^= this.state.w130;
		this.state.w172 &= this.state.w10;
		this.state.w172 ^= this.state.w170;
		this.state.w172 &= ~this.state.w34;
		this.state.w172 ^= this.state.w104;
		// w56 is xored with the result and then complemented, so each lane ends as NOT (old w56
		// XOR term).
		this.state.w56 ^= this.state.w172;
		this.state.w56 = ~this.state.w56;
		this.state.w118 = this.state.w118 & ~this.state.w2;
		this.state.w118 ^= this.state.w26;
		this.state.w154 ^= this.state.w118;
		this.state.w154 = this.state.w10 & ~this.state.w154;
		this.state.w154 ^= this.state.w145;
		this.state.w145 = this.state.w135 & this.state.w2;
		this.state.w145 ^= this.state.w192;
		this.state.w127 ^= this.state.w145;
		this.state.w169 ^= this.state.w127;
		this.state.w103 ^= this.state.w145;
		this.state.w103 &= ~this.state.w40;
		this.state.w103 ^= this.state.w175;
		this.state.w149 = this.state.w145 & ~this.state.w149;
		this.state.w149 ^= this.state.w194;
		this.state.w149 |= this.state.w40;
		this.state.w149 ^= this.state.w19;
		// w2 is consumed in its own update to finish the term for w134; after that it is free, and
		// it holds w15-gated scratch below.
		this.state.w2 = this.state.w139 ^ this.state.w2;
		this.state.w2 = this.state.w105 & ~this.state.w2;
		this.state.w2 ^= this.state.w57;
		this.state.w2 &= this.state.w10;
		this.state.w2 ^= this.state.w77;
		this.state.w2 |= this.state.w34;
		this.state.w2 ^= this.state.w154;
		this.state.w134 ^= this.state.w2;
		this.state.w136 = this.state.w61 & ~this.state.w136;
		this.state.w81 = this.state.w61 & ~this.state.w81;
		this.state.w81 ^= this.state.w7;
		this.state.w81 |= this.state.w31;
		this.state.w81 ^= this.state.w98;
		this.state.w81 = this.state.w23 & ~this.state.w81;
		this.state.w98 = this.state.w61 & ~this.state.w7;
		this.state.w2 = this.state.w98 & ~this.state.w15;
		this.state.w2 = this.state.w61 ^ this.state.w2;
		this.state.w13 ^= this.state.w2;
		this.state.w13 = this.state.w23 & ~this.state.w13;
		this.state.w98 = this.state.w15 | this.state.w98;
		this.state.w1 = this.state.w61 & this.state.w1;
		this.state.w1 = this.state.w39 ^ this.state.w1;
		this.state.w1 &= this.state.w15;
		// w39 is reused here after its last read as an input, in the w147 finish.
		this.state.w39 = this.state.w61 & ~this.state.w155;
		this.state.w39 ^= this.state.w7;
		this.state.w39 |= this.state.w15;
		this.state.w39 ^= this.state.w94;
		this.state.w39 |= this.state.w31;
		this.state.w39 ^= this.state.w68;
		this.state.w81 ^= this.state.w39;
		// w50 gets the result and w81 keeps its complement. The updated w50 masks the w4 group
		// below until it is reused in the w54 stage.
		this.state.w50 ^= this.state.w81;
		this.state.w81 = ~this.state.w50;
		// w155 is xored with w61 and then with w98 (w15 OR (w61 AND NOT w7)), giving the w98 used
		// at the end of the w32 term.
		this.state.w155 = this.state.w155 ^ this.state.w61;
		this.state.w98 = this.state.w155 ^ this.state.w98;
		this.state.w110 = this.state.w61 & ~this.state.w110;
		this.state.w110 ^= this.state.w78;
		// w22 selects among the w132-group terms (w187, w90, w48, w125, w85, w163, w74, w138),
		// masked with the updated w30; results land in w55, w29, w112 and w51.
		this.state.w22 ^= this.state.w110;
		this.state.w187 = this.state.w22 & ~this.state.w187;
		this.state.w187 ^= this.state.w142;
		this.state.w90 = this.state.w22 & ~this.state.w90;
		this.state.w90 ^= this.state.w92;
		this.state.w90 &= this.state.w30;
		this.state.w48 = this.state.w22 & this.state.w48;
		this.state.w48 ^= this.state.w126;
		this.state.w90 ^= this.state.w48;
		this.state.w55 ^= this.state.w90;
		this.state.w55 = ~this.state.w55;
		this.state.w125 = this.state.w22 & this.state.w125;
		this.state.w125 ^= this.state.w119;
		this.state.w85 = this.state.w22 & this.state.w85;
		this.state.w85 ^= this.state.w43;
		this.state.w85 = this.state.w30 & ~this.state.w85;
		this.state.w85 = this.state.w187 ^ this.state.w85;
		this.state.w29 ^= this.state.w85;
		this.state.w163 = this.state.w22 & ~this.state.w163;
		this.state.w163 ^= this.state.w180;
		this.state.w74 = this.state.w22 & ~this.state.w74;
		this.state.w74 ^= this.state.w60;
		this.state.w74 &= this.state.w30;
		this.state.w74 ^= this.state.w163;
		this.state.w112 ^= this.state.w74;
		this.state.w138 = this.state.w22 & this.state.w138;
		this.state.w138 ^= this.state.w131;
		this.state.w138 = this.state.w30 & ~this.state.w138;
		this.state.w138 ^= this.state.w125;
		this.state.w51 ^= this.state.w138;
		this.state.w51 = ~this.state.w51;
		this.state.w102 = this.state.w61 & this.state.w102;
		this.state.w102 ^= this.state.w27;
		this.state.w4 ^= this.state.w102;
		// w4 selects among the w26-group terms (w156, w17, w114, w144, w99, w141, w181, w183),
		// with the updated w50 masking; results land in w7, w161, w47 and w21.
		this.state.w156 = this.state.w4 & ~this.state.w156;
		this.state.w156 ^= this.state.w72;
		this.state.w17 &= this.state.w4;
		this.state.w17 ^= this.state.w42;
		this.state.w17 |= this.state.w50;
		this.state.w114 = this.state.w4 & ~this.state.w114;
		this.state.w114 ^= this.state.w146;
		this.state.w114 &= ~this.state.w50;
		this.state.w144 = this.state.w4 & ~this.state.w144;
		this.state.w144 ^= this.state.w177;
		this.state.w17 ^= this.state.w144;
		this.state.w7 ^= this.state.w17;
		this.state.w7 = ~this.state.w7;
		this.state.w99 = this.state.w4 & ~this.state.w99;
		this.state.w99 ^= this.state.w33;
		this.state.w141 &= this.state.w4;
		this.state.w141 ^= this.state.w165;
		this.state.w141 |= this.state.w50;
		this.state.w141 ^= this.state.w156;
		this.state.w161 ^= this.state.w141;
		this.state.w161 = ~this.state.w161;
		this.state.w181 = this.state.w4 & ~this.state.w181;
		this.state.w181 ^= this.state.w0;
		this.state.w114 ^= this.state.w181;
		this.state.w47 ^= this.state.w114;
		this.state.w183 &= this.state.w4;
		this.state.w183 ^= this.state.w166;
		this.state.w183 |= this.state.w50;
		this.state.w183 ^= this.state.w99;
		this.state.w21 ^= this.state.w183;

		// (w61 AND NOT w100) XOR w100 is w61 OR w100. This w183 survives the w54 stage, where w15
		// OR w183 feeds w32.
		this.state.w183 = this.state.w61 & ~this.state.w100;
		this.state.w183 ^= this.state.w100;
		this.state.w176 ^= this.state.w183;
		this.state.w176 &= ~this.state.w31;
		this.state.w176 ^= this.state.w73;
		this.state.w176 = this.state.w23 & ~this.state.w176;
		this.state.w1 ^= this.state.w183;
		this.state.w1 |= this.state.w31;
		this.state.w1 ^= this.state.w113;
		this.state.w176 ^= this.state.w1;
		// w54 gets its result; every earlier read of w54 saw its incoming value. The group below
		// builds functions of w54 with w44, w30, w76, w109, w153 and w58, masks with w179 and
		// w164, and splits results with w49.
		this.state.w54 ^= this.state.w176;
		this.state.w176 = this.state.w44 ^ this.state.w54;
		this.state.w1 = this.state.w54 | this.state.w18;
		this.state.w1 ^= this.state.w58;
		this.state.w1 |= this.state.w179;
		this.state.w113 = this.state.w54 | this.state.w30;
		this.state.w113 ^= this.state.w58;
		this.state.w38 ^= this.state.w113;
		this.state.w113 = this.state.w76 & ~this.state.w54;
		this.state.w173 ^= this.state.w113;
		this.state.w173 |= this.state.w164;
		this.state.w73 = this.state.w54 | this.state.w76;
		this.state.w73 ^= this.state.w30;
		this.state.w100 = this.state.w58 & ~this.state.w54;
		this.state.w18 = this.state.w54 | this.state.w18;
		this.state.w18 ^= this.state.w44;
		this.state.w99 = this.state.w179 | this.state.w18;
		this.state.w157 ^= this.state.w18;
		this.state.w157 |= this.state.w164;
		this.state.w50 = this.state.w153 & ~this.state.w54;
		this.state.w50 = this.state.w50 & ~this.state.w179;
		this.state.w50 = this.state.w164 | this.state.w50;
		this.state.w166 = this.state.w54 | this.state.w30;
		this.state.w166 ^= this.state.w96;
		this.state.w96 = this.state.w76 & ~this.state.w54;
		this.state.w96 ^= this.state.w76;
		this.state.w96 |= this.state.w179;
		this.state.w114 = this.state.w30 & ~this.state.w54;
		this.state.w96 = this.state.w114 ^ this.state.w96;
		this.state.w114 = this.state.w54 | this.state.w30;
		// w30 XOR (w54 OR w30) equals w54 AND NOT w30.
		this.state.w114 = this.state.w30 ^ this.state.w114;
		this.state.w114 &= ~this.state.w179;
		this.state.w114 = this.state.w100 ^ this.state.w114;
		this.state.w100 = this.state.w109 & ~this.state.w54;
		// (w109 AND NOT w54) XOR w109 equals w109 AND w54.
		this.state.w100 ^= this.state.w109;
		this.state.w181 = this.state.w179 | this.state.w100;
		this.state.w181 = this.state.w176 ^ this.state.w181;
		this.state.w176 = this.state.w44 & ~this.state.w54;
		this.state.w176 ^= this.state.w30;
		this.state.w1 = this.state.w176 ^ this.state.w1;
		this.state.w50 = this.state.w1 ^ this.state.w50;
		this.state.w176 = this.state.w179 & this.state.w176;
		this.state.w176 = this.state.w113 ^ this.state.w176;
		this.state.w157 = this.state.w176 ^ this.state.w157;
		this.state.w157 = this.state.w157 & ~this.state.w49;
		// w44 is overwritten only after its last read as an input, just above. From here it is
		// scratch, and it ends as the complement of w54.
		this.state.w44 = this.state.w54 | this.state.w44;
		this.state.w44 = this.state.w76 ^ this.state.w44;
		this.state.w99 = this.state.w44 ^ this.state.w99;
		this.state.w44 = this.state.w54 | this.state.w76;
		this.state.w44 = this.state.w44 & ~this.state.w179;
		this.state.w44 = this.state.w18 ^ this.state.w44;
		this.state.w44 |= this.state.w164;
		this.state.w44 = this.state.w114 ^ this.state.w44;
		this.state.w157 ^= this.state.w44;
		// w61 is the word updated at the start of the w61 stage. Xoring it in and complementing
		// gives the final w157.
		this.state.w157 ^= this.state.w61;
		this.state.w157 = ~this.state.w157;
		this.state.w44 = ~this.state.w54;
		this.state.w114 = this.state.w76 & ~this.state.w54;
		this.state.w114 = this.state.w153 ^ this.state.w114;
		this.state.w153 = this.state.w179 | this.state.w114;
		this.state.w153 = this.state.w100 ^ this.state.w153;
		this.state.w153 &= ~this.state.w164;
		this.state.w153 = this.state.w38 ^ this.state.w153;
		this.state.w114 &= ~this.state.w179;
		this.state.w114 = this.state.w166 ^ this.state.w114;
		this.state.w114 &= ~this.state.w164;
		this.state.w114 = this.state.w181 ^ this.state.w114;
		this.state.w181 = this.state.w109 & ~this.state.w54;
		this.state.w181 = this.state.w58 ^ this.state.w181;
		this.state.w162 ^= this.state.w181;
		this.state.w162 |= this.state.w164;
		this.state.w162 = this.state.w96 ^ this.state.w162;
		this.state.w162 |= this.state.w49;
		this.state.w162 = this.state.w153 ^ this.state.w162;
		// Second update of w9, after the first one fed the w9/w89 group.
		this.state.w9 ^= this.state.w162;
		this.state.w179 = this.state.w181 & ~this.state.w179;
		this.state.w179 = this.state.w73 ^ this.state.w179;
		this.state.w173 ^= this.state.w179;
		this.state.w173 = this.state.w173 & ~this.state.w49;
		this.state.w173 = this.state.w114 ^ this.state.w173;
		// Second update of w121; the intermediate value from the first update was used by
		// everything in between.
		this.state.w121 ^= this.state.w173;
		this.state.w76 = this.state.w54 | this.state.w76;
		this.state.w76 = this.state.w109 ^ this.state.w76;
		this.state.w123 = this.state.w76 ^ this.state.w123;
		this.state.w123 &= ~this.state.w164;
		this.state.w123 = this.state.w99 ^ this.state.w123;
		this.state.w123 |= this.state.w49;
		this.state.w123 = this.state.w50 ^ this.state.w123;
		// Second update of w129, followed by a complement, so a lane ends as NOT (term XOR w129
		// after its first update).
		this.state.w129 = this.state.w123 ^ this.state.w129;
		this.state.w129 = ~this.state.w129;

		// w183 is still w61 OR w100. It is ORed with w15, masked by w31, xored with w98 and w13,
		// and the sum lands in w32.
		this.state.w183 = this.state.w15 | this.state.w183;
		this.state.w183 &= ~this.state.w31;
		this.state.w183 = this.state.w98 ^ this.state.w183;
		this.state.w13 = this.state.w183 ^ this.state.w13;
		this.state.w32 ^= this.state.w13;

		// w32 selects among the w2 and w159 group terms; results go to w37, w89, w83, w137, w41,
		// w67, w84 and w101.
		this.state.w193 = this.state.w32 | this.state.w193;
		this.state.w193 = this.state.w149 ^ this.state.w193;
		this.state.w37 ^= this.state.w193;

		this.state.w137 = this.state.w32 & ~this.state.w137;
		this.state.w137 = this.state.w6 ^ this.state.w137;
		this.state.w137 = this.state.w164 & ~this.state.w137;
		this.state.w152 = this.state.w32 & this.state.w152;
		this.state.w152 = this.state.w79 ^ this.state.w152;
		this.state.w152 &= ~this.state.w164;
		this.state.w159 = this.state.w32 & this.state.w159;
		this.state.w159 = this.state.w164 | this.state.w159;
		this.state.w103 |= this.state.w32;
		this.state.w103 = this.state.w169 ^ this.state.w103;
		this.state.w89 ^= this.state.w103;
		this.state.w86 = this.state.w32 & ~this.state.w86;
		this.state.w86 ^= this.state.w3;
		this.state.w152 ^= this.state.w86;
		this.state.w83 ^= this.state.w152;
		this.state.w83 = ~this.state.w83;
		// w31 still holds its incoming value here. The term is xored with w86 and w31 and then
		// complemented.
		this.state.w137 ^= this.state.w86;
		this.state.w137 ^= this.state.w31;
		this.state.w137 = ~this.state.w137;
		this.state.w59 = this.state.w32 & this.state.w59;
		this.state.w59 = this.state.w185 ^ this.state.w59;
		this.state.w159 ^= this.state.w59;
		this.state.w41 ^= this.state.w159;
		this.state.w62 &= ~this.state.w32;
		this.state.w62 ^= this.state.w189;
		this.state.w67 ^= this.state.w62;
		this.state.w16 = this.state.w32 & ~this.state.w16;
		this.state.w16 ^= this.state.w128;
		// w164 is consumed in its own reassignment: w16 AND NOT the old w164, xored with w151 and
		// folded into w84. The earlier w164 result is not available after this.
		this.state.w164 = this.state.w16 & ~this.state.w164;

		this.state.w151 = this.state.w32 & ~this.state.w151;
		this.state.w151 ^= this.state.w80;
		this.state.w164 ^= this.state.w151;

		this.state.w84 ^= this.state.w164;
		this.state.w101 &= ~this.state.w32;
		this.state.w101 ^= this.state.w71;
		this.state.w101 ^= this.state.w15;
		this.state.w101 = ~this.state.w101;
		this.state.w171 = this.state.w61 & this.state.w171;
		this.state.w171 ^= this.state.w186;
		this.state.w186 = this.state.w171 & ~this.state.w15;
		this.state.w186 ^= this.state.w136;
		// w31 is overwritten after its last use as a mask and becomes part of the term that closes
		// w91.
		this.state.w31 = this.state.w186 & ~this.state.w31;
		this.state.w171 = this.state.w15 | this.state.w171;
		this.state.w171 ^= this.state.w46;
		this.state.w31 = this.state.w171 ^ this.state.w31;
		this.state.w91 ^= this.state.w31;

		// w140 = w91 XOR w140 gets the result, and w91 is reused at once. w140, with w122, w108,
		// w93, w12, w20 and w158 (still w12 XOR w20), drives the last group, whose results go to
		// w11 and w97.
		this.state.w140 = this.state.w91 ^ this.state.w140;
		this.state.w91 = this.state.w108 & ~this.state.w140;
		this.state.w95 &= ~this.state.w140;
		this.state.w95 ^= this.state.w20;
		this.state.w95 &= this.state.w122;
		this.state.w31 = this.state.w93 & this.state.w140;
		this.state.w171 = this.state.w31 & ~this.state.w122;
		this.state.w171 &= this.state.w108;
		this.state.w171 = this.state.w132 & ~this.state.w171;
		this.state.w46 = this.state.w28 & ~this.state.w140;
		this.state.w46 ^= this.state.w20;
		this.state.w15 = this.state.w122 | this.state.w140;

		this.state.w186 = this.state.w15 & ~this.state.w108;
		this.state.w15 |= this.state.w108;
		this.state.w136 = this.state.w20 & ~this.state.w140;
		this.state.w136 ^= this.state.w69;
		this.state.w136 = this.state.w122 & ~this.state.w136;

		// w61 is reused here; its stage result was last read when w157 was finished.
		this.state.w61 = this.state.w12 & ~this.state.w140;
		this.state.w61 ^= this.state.w20;
		this.state.w61 |= this.state.w122;
		this.state.w61 ^= this.state.w158;
		this.state.w61 = this.state.w4 & ~this.state.w61;

		this.state.w71 = this.state.w140 | this.state.w20;
		this.state.w71 ^= this.state.w158;
		this.state.w164 = this.state.w71 & ~this.state.w122;
		this.state.w164 ^= this.state.w46;
		this.state.w95 = this.state.w71 ^ this.state.w95;
		this.state.w61 ^= this.state.w95;

		this.state.w95 = this.state.w93 & ~this.state.w140;
		this.state.w71 = this.state.w95 & ~this.state.w122;
		this.state.w71 ^= this.state.w31;
		this.state.w91 = this.state.w91 ^ this.state.w71;

		this.state.w71 = this.state.w108 & this.state.w95;
		this.state.w46 = this.state.w95 & ~this.state.w122;
		this.state.w184 = this.state.w184 ^ this.state.w46;
		this.state.w184 &= this.state.w132;
		this.state.w184 ^= this.state.w186;
		this.state.w184 &= ~this.state.w64;

		this.state.w95 ^= this.state.w122;
		this.state.w95 ^= this.state.w108;

		this.state.w186 = this.state.w140 | this.state.w158;
		this.state.w186 ^= this.state.w20;

		// w36 still holds w20 AND NOT w12 from the w12 group, so w46 mixes it with w140 OR w20
		// before w36 is itself reassigned.
		this.state.w46 = this.state.w140 | this.state.w20;
		this.state.w46 = this.state.w36 ^ this.state.w46;
		this.state.w46 &= ~this.state.w122;

		this.state.w151 = this.state.w140 | this.state.w12;
		this.state.w151 ^= this.state.w20;
		this.state.w151 = this.state.w122 & ~this.state.w151;
		this.state.w151 ^= this.state.w158;
		this.state.w151 &= this.state.w4;

		this.state.w80 = this.state.w140 & ~this.state.w122;
		this.state.w80 ^= this.state.w31;

		this.state.w36 &= ~this.state.w140;
		this.state.w36 = this.state.w122 | this.state.w36;
		this.state.w36 ^= this.state.w186;
		this.state.w151 ^= this.state.w36;

		this.state.w158 = this.state.w140 | this.state.w158;
		this.state.w158 ^= this.state.w12;

		this.state.w46 ^= this.state.w158;
		this.state.w46 &= this.state.w4;
		this.state.w46 ^= this.state.w164;
		// w46 is read with w124 twice, by AND for w164 and by OR for w97. The AND must run first
		// because the OR updates w46 in place. For a lane with w46=1 and w124=0, the first gives 0
		// XOR w61 and the second gives 1 XOR w61.
		this.state.w164 = this.state.w46 & this.state.w124;
		this.state.w164 ^= this.state.w61;
		this.state.w11 ^= this.state.w164;
		this.state.w46 |= this.state.w124;
		this.state.w46 ^= this.state.w61;
		this.state.w97 ^= this.state.w46;
		// These statements leave w136, w158 and w46 holding new functions of w4, w122 and w140,
		// with w46 the complement of w140. A later call on the same state reads w46, w136 and w158
		// before it overwrites them.
		this.state.w136 = this.state.w158 ^ this.state.w136;
		this.state.w136 = this.state.w4 & ~this.state.w136;
		this.state.w158 = this.state.w122 | this.state.w140;
		this.state.w46 = ~this.state.w140;
	}
}
