/*
 * Runs one fixed Boolean circuit over the fields of a shared CipherState. Every statement reads
 * one or two fields, combines them with AND, OR, XOR or AND-NOT, and stores the result back into a
 * field. With no shifts or arithmetic, each bit position of the fields is computed independently
 * of the others, so every bit lane carries its own evaluation of the same circuit. Many fields act
 * first as inputs and then as scratch temporaries that are overwritten and read again. Others are
 * XOR-updated into their own earlier value, so statement order is part of the algorithm and the
 * result depends on what earlier code left in the state.
 */
package com;

/**
 * The transform step is one straight-line circuit with no loops or branches, so each call runs the
 * same sequence of operations whatever the field values are.
 */
final class BitsliceRound implements BlockTransform {
  /**
   * The same CipherState object is mutated in place by every call, so any other holder of this
   * reference sees the updated fields once transform returns.
   */
  private CipherState state;
  /**
   * Stores the reference without copying it. A null state is accepted here, but transform then
   * throws a NullPointerException on its first field access.
   */
  BitsliceRound(CipherState state) { this.state = state; }

  @Override
  public final void transform(byte[] input, byte[] output) {
    // The field is read once into a local, and every update below goes through this reference to
    // the same object.
    CipherState s = state;
    // bq and z are read here with the values they held before this call; bq is reassigned further
    // down, while z is only ever read.
    s.ce = s.bq ^ s.ce;
    s.ce = s.ce ^ s.z;

    // bS absorbs ce only after both updates of ce above, so the statements must keep this order.
    s.bS = s.ce ^ s.bS;

    // br becomes bU ^ (z & br), which reads bU before the next statement replaces it.
    s.br = s.z & s.br;
    s.br = s.bU ^ s.br;

    // From here on, bU holds b ^ ad, and its earlier value survives only through br.
    s.bU = s.b ^ s.ad;

    s.ce = s.bU ^ s.N;

    // (N | bU) ^ bU keeps the bits set in N and clear in bU, which is N & ~bU. With N=1 and bU=0
    // the result is 1, with N=1 and bU=1 it is 0, and with N=0 it is 0.
    s.bq = s.N | s.bU;
    s.bq = s.bU ^ s.bq;
    s.av = s.bq ^ s.av;

    // bq is rebuilt from scratch here: N | bU with the bits of al cleared, then XORed with bZ and
    // folded into bP.
    s.bq = s.N | s.bU;
    s.bq = s.bq & ~ s.al;
    s.bq = s.bZ ^ s.bq;
    s.bP = s.bq ^ s.bP;

    s.bq = s.b & ~ s.N;
    s.bq = s.ad ^ s.bq;
    s.bq = s.al | s.bq;
    s.bq = s.bI ^ s.bq;

    s.bq = s.V | s.bq;
    s.bq = s.av ^ s.bq;

    // av was already XOR-updated above and is now reused as a temporary. This chain leaves av = br
    // ^ (al & ~(bR ^ ((b ^ r) & z))).
    s.av = s.b ^ s.r;
    s.av = s.av & s.z;
    s.av = s.bR ^ s.av;
    s.av = s.al & ~ s.av;
    s.av = s.br ^ s.av;

    // aV and then A accumulate the new av. A is read many times below, so it must be updated
    // before those reads.
    s.aV = s.av ^ s.aV;
    s.A = s.aV ^ s.A;

    // aV and av are overwritten right after feeding A, and now hold A & ~Q and Q | A respectively.
    s.aV = s.A & ~ s.Q;
    s.av = s.Q | s.A;

    // bR must be set to ad & b before the reads of bR that follow. It is later overwritten again
    // with a different expression.
    s.bR = s.ad & s.b;
    s.bI = s.bR & s.al;
    s.bI = s.bL ^ s.bI;
    s.bI = s.bI & ~ s.V;

    s.bF = s.bR ^ s.bF;

    s.as = s.bF ^ s.as;

    s.as = s.V | s.as;

    s.bF = s.bR & ~ s.N;
    s.bF = s.bU ^ s.bF;
    s.bF = s.al | s.bF;
    s.bF = s.ce ^ s.bF;

    s.aH = s.bF ^ s.aH;
    s.aH = s.aH | s.F;
    s.aH = s.au ^ s.aH;

    // ag is XOR-updated from the aH chain. Later statements use ag as a mask, as in Q & ~ag and A
    // & ~ag, so ag must be final before them.
    s.ag = s.aH ^ s.ag;

    s.aH = s.Q & ~ s.ag;

    s.au = s.A & ~ s.ag;
    s.bF = s.N | s.bR;
    s.bF = s.aN ^ s.bF;
    s.aN = s.bR & ~ s.N;
    s.aN = s.bR ^ s.aN;

    s.bU = s.aN & ~ s.al;
    s.bU = s.aL ^ s.bU;
    s.bI = s.bU ^ s.bI;
    s.bI = s.bI | s.F;
    s.bI = s.bq ^ s.bI;

    s.ai = s.bI ^ s.ai;

    // With ai now final, this block derives many combinations of ai, g, M and o. Temporaries such
    // as bI, bq, bU, bL, bh, be and aT are reused within it, so each read gets the most recent
    // assignment above it.
    s.bI = s.g & s.ai;
    s.bq = s.g & ~ s.ai;
    s.bq = s.bq & s.o;
    s.bq = s.ai ^ s.bq;
    s.bh = s.ai ^ s.bh;

    s.bU = s.ai & ~ s.M;
    // aL and bU both receive g & (ai & ~M). bU is then reworked further, while aL keeps this
    // value.
    s.aL = s.g & s.bU;
    s.bU = s.g & s.bU;
    s.bU = s.ai ^ s.bU;
    s.cf = s.bU ^ s.cf;
    s.bU = s.bU & ~ s.o;
    s.bU = s.ai ^ s.bU;

    s.bL = s.M & ~ s.ai;
    s.bZ = s.g & s.bL;
    s.bZ = s.bL ^ s.bZ;
    s.bZ = s.bZ & ~ s.o;
    s.bL = s.g & s.bL;
    s.bL = s.o & ~ s.bL;
    s.bL = s.bh ^ s.bL;

    s.bh = s.M | s.ai;
    s.bc = s.g & ~ s.bh;
    s.bI = s.bh ^ s.bI;
    s.bI = s.o & ~ s.bI;
    // Since bh = M | ai here, bh & ~ai reduces to M & ~ai.
    s.bC = s.bh & ~ s.ai;
    s.bC = s.g & ~ s.bC;
    s.bC = s.bh ^ s.bC;

    s.bh = s.M & s.ai;
    s.aT = s.bh ^ s.g;
    s.aT = s.o | s.aT;
    // Since bh = M & ai here, ai & ~bh reduces to ai & ~M. With ai=1 and M=0 the result is 1, and
    // with ai=1 and M=1 it is 0.
    s.be = s.ai & ~ s.bh;
    s.bg = s.g & ~ s.be;
    s.ao = s.bg & s.o;
    s.bg = s.o | s.bg;
    s.bg = s.cd ^ s.bg;
    s.be = s.g & ~ s.be;
    s.be = s.bh ^ s.be;
    s.aT = s.be ^ s.aT;
    s.aO = s.bh ^ s.aO;
    s.aO = s.o & s.aO;
    s.aO = s.cd ^ s.aO;
    // cd is overwritten with M ^ ai only after its old value has been folded into bg and aO.
    // Hoisting this statement would change both of them.
    s.cd = s.M ^ s.ai;
    s.bG = s.g & ~ s.cd;
    s.bG = s.bh ^ s.bG;

    s.bI = s.bG ^ s.bI;
    s.cd = s.cd ^ s.g;
    s.ao = s.cd ^ s.ao;

    s.cb = s.aN ^ s.cb;
    s.cb = s.V | s.cb;
    s.cb = s.bf ^ s.cb;
    s.cb = s.cb & ~ s.F;
    s.cb = s.bP ^ s.cb;
    s.k = s.cb ^ s.k;

    s.bR = s.ad & ~ s.bR;
    s.bR = s.N | s.bR;
    s.bR = s.bY ^ s.bR;

    s.bY = s.al & ~ s.bR;
    s.bY = s.ce ^ s.bY;

    s.am = s.bY ^ s.am;

    s.bR = s.bR & ~ s.al;
    s.bR = s.bF ^ s.bR;
    s.as = s.bR ^ s.as;
    s.as = s.as & ~ s.F;
    s.as = s.am ^ s.as;

    // i is XOR-updated and then paired with G repeatedly. am, bY and cb all get i & G, and bR and
    // bF both get am & ~y; each copy is modified differently afterwards.
    s.i = s.as ^ s.i;
    s.as = s.i & ~ s.G;

    s.am = s.i & s.G;
    s.bR = s.am & ~ s.y;
    s.bF = s.am & ~ s.y;

    s.bY = s.i & s.G;
    // (i & ~G) ^ G equals i | G. If G=1 the first term is 0 and the XOR gives 1; if G=0 the result
    // is i.
    s.ce = s.i & ~ s.G;
    s.ce = s.G ^ s.ce;

    s.cb = s.i & s.G;
    s.bP = s.i & ~ s.G;

    s.bf = s.j & ~ s.b;
    s.bw = s.bf ^ s.bw;
    s.bw = s.bw & ~ s.al;
    s.bw = s.br ^ s.bw;

    s.bV = s.bw ^ s.bV;
    // E feeds the large block that follows, and every read of E below sees this new value.
    s.E = s.bV ^ s.E;

    s.aL = s.E | s.aL;
    s.aL = s.bq ^ s.aL;
    s.bC = s.E | s.bC;
    s.bC = s.be ^ s.bC;
    s.bZ = s.E | s.bZ;
    s.bZ = s.aT ^ s.bZ;
    s.bN = s.E ^ s.bN;

    // be = (a | E) & ~E reduces to a & ~E. For a=1 and E=0 it is 1, and it is 0 whenever E=1.
    s.aT = s.a | s.E;
    s.be = s.aT & ~ s.E;
    s.bq = s.ac & ~ s.be;
    s.bq = s.a ^ s.bq;

    // (ac & ~aT) ^ aT equals ac | aT, because the XOR only adds aT's bits where the first term is
    // already clear.
    s.bV = s.ac & ~ s.aT;
    s.bV = s.aT ^ s.bV;
    s.bw = s.ac & ~ s.aT;
    s.br = s.a & s.E;
    // aN, cd and bG each start from the same value ac & br and then diverge: aN absorbs a, bG
    // absorbs E, and cd keeps the value as is.
    s.aN = s.ac & s.br;
    s.aN = s.a ^ s.aN;
    s.cd = s.ac & s.br;
    s.bG = s.ac & s.br;
    s.bG = s.E ^ s.bG;

    s.aD = s.a & ~ s.E;
    s.bw = s.aD ^ s.bw;
    // bp, aJ, aS and ch are each seeded with ac & aD before their separate updates. aD itself is
    // overwritten with that value last, so it must stay after them.
    s.bp = s.ac & s.aD;
    s.az = s.aD ^ s.ac;
    s.aJ = s.ac & s.aD;
    s.aJ = s.E ^ s.aJ;
    s.aS = s.ac & s.aD;
    s.ch = s.ac & s.aD;
    s.ch = s.br ^ s.ch;
    s.aD = s.ac & s.aD;

    s.bh = s.bh & ~ s.E;
    s.bh = s.bc ^ s.bh;
    s.bc = s.ac & s.E;
    s.bc = s.br ^ s.bc;

    s.ci = s.E & ~ s.a;
    s.bp = s.ci ^ s.bp;
    s.ci = s.ac & s.ci;

    s.bI = s.E | s.bI;
    s.bI = s.bL ^ s.bI;

    s.bL = s.ac & s.E;
    s.bL = s.a ^ s.bL;
    s.cf = s.cf & ~ s.E;
    s.cf = s.aO ^ s.cf;
    s.bg = s.bg & ~ s.E;
    s.bg = s.ao ^ s.bg;

    // ao = a ^ E feeds aO, ci and aS before ao is reassigned to a ^ (ac & ~ao).
    s.ao = s.a ^ s.E;
    s.aO = s.ac & ~ s.ao;
    s.ci = s.ao ^ s.ci;
    s.aS = s.ao ^ s.aS;
    s.ao = s.ac & ~ s.ao;
    s.ao = s.a ^ s.ao;

    s.bU = s.bU & ~ s.E;
    s.bU = s.aF ^ s.bU;

    s.ap = s.bf ^ s.ap;
    s.bs = s.ap ^ s.bs;

    s.aR = s.bs ^ s.aR;
    s.aR = s.H & ~ s.aR;
    s.aR = s.n ^ s.aR;
    s.O = s.aR ^ s.O;

    // aR and n both get y & ~O, and bs and ap both get O | y. Each of these pairs takes a
    // different path later.
    s.aR = s.y & ~ s.O;
    s.n = s.y & ~ s.O;
    s.bs = s.O | s.y;
    s.ap = s.O | s.y;

    // (r | b) ^ b equals r & ~b: r=1 and b=0 gives 1, and b=1 gives 0.
    s.bf = s.r | s.b;
    s.bf = s.b ^ s.bf;
    s.bf = s.bf & s.z;
    s.bf = s.ca ^ s.bf;

    s.aM = s.bf ^ s.aM;
    s.aM = s.H & ~ s.aM;
    s.aM = s.bS ^ s.aM;
    s.m = s.aM ^ s.m;

    // ba reads c in its incoming form. c is only XOR-updated much further down, so this block sees
    // the value left before the call.
    s.ba = s.ba & ~ s.c;
    s.ba = s.bJ ^ s.ba;
    s.aC = s.ba ^ s.aC;
    s.aC = s.ae | s.aC;
    s.aC = s.bu ^ s.aC;
    s.L = s.aC ^ s.L;

    // The following terms are masked by the freshly updated L. Several of them, such as aq, bK,
    // aw, ax and bv, also read their own previous contents.
    s.aq = s.L & s.aq;
    s.aq = s.s ^ s.aq;
    s.aq = s.aq | s.aj;
    s.s = s.L & s.ax;
    s.s = s.an ^ s.s;
    s.s = s.bA | s.s;
    s.bK = s.L & s.bK;
    s.bK = s.aQ ^ s.bK;
    s.aA = s.L & ~ s.aA;
    s.aA = s.by ^ s.aA;
    s.aw = s.L & s.aw;
    s.aw = s.ay ^ s.aw;
    s.aw = s.aw | s.aj;
    s.ay = s.L & ~ s.bo;
    s.ay = s.aB ^ s.ay;
    s.s = s.ay ^ s.s;
    s.ax = s.L & s.ax;
    s.ax = s.bO ^ s.ax;
    s.ax = s.bA | s.ax;

    s.bv = s.L & s.bv;
    s.bv = s.at ^ s.bv;
    s.bv = s.bv & ~ s.aj;
    s.aG = s.L & ~ s.aG;
    s.aG = s.ar ^ s.aG;
    s.aq = s.aG ^ s.aq;
    s.q = s.aq ^ s.q;
    // q, just updated, is combined with G, i and y to build many terms. aq, aG, bO, bY and bP are
    // each overwritten several times within this block.
    s.aq = s.G & s.q;

    s.cb = s.aq ^ s.cb;
    s.cb = s.y | s.cb;
    s.aG = s.G & ~ s.aq;
    s.aG = s.i & ~ s.aG;
    s.aG = s.aq ^ s.aG;

    s.ar = s.i & s.aq;
    s.at = s.i & s.q;
    s.bO = s.at & ~ s.y;
    s.bO = s.ce ^ s.bO;
    s.at = s.y | s.at;

    s.ay = s.G & ~ s.q;
    s.ay = s.ay ^ s.i;
    s.bF = s.ay ^ s.bF;
    s.bF = s.bF & ~ s.a;
    s.aB = s.q & ~ s.G;
    s.by = s.i & s.aB;
    s.by = s.aq ^ s.by;
    s.by = s.y | s.by;
    s.by = s.aG ^ s.by;
    s.bY = s.aB ^ s.bY;
    s.aG = s.bY & ~ s.y;
    s.aG = s.as ^ s.aG;
    s.aG = s.aG & ~ s.a;
    s.aG = s.bO ^ s.aG;
    s.bY = s.y & ~ s.bY;
    s.bY = s.as ^ s.bY;
    s.bY = s.a | s.bY;
    s.bO = s.aB & ~ s.a;
    s.aB = s.aB | s.y;

    s.aq = s.q | s.G;
    s.aQ = s.aq ^ s.i;
    s.cb = s.aQ ^ s.cb;
    // Since aq = q | G here, aq & ~G reduces to q & ~G.
    s.aQ = s.aq & ~ s.G;
    s.bP = s.aQ ^ s.bP;
    s.an = s.bP | s.y;
    s.an = s.am ^ s.an;
    s.an = s.an & ~ s.a;
    s.bP = s.bP | s.y;
    s.bP = s.ay ^ s.bP;
    s.bY = s.bP ^ s.bY;
    // (i & ~aq) ^ aq equals aq | i, which is then masked by y and combined with ce.
    s.bP = s.i & ~ s.aq;
    s.bP = s.aq ^ s.bP;
    s.bP = s.y & ~ s.bP;
    s.bP = s.ce ^ s.bP;
    s.bO = s.bP ^ s.bO;
    // bP is reassigned to q ^ G here. Earlier reads of bP in this block used its prior values, so
    // this statement cannot move up.
    s.bP = s.q ^ s.G;
    s.ce = s.i & s.bP;
    s.ce = s.aQ ^ s.ce;
    s.aB = s.ce ^ s.aB;
    s.aB = s.aB & ~ s.a;
    s.aB = s.by ^ s.aB;
    s.at = s.bP ^ s.at;
    s.bF = s.at ^ s.bF;

    s.bR = s.bP ^ s.bR;
    s.bR = s.a | s.bR;
    s.bR = s.cb ^ s.bR;
    s.ar = s.bP ^ s.ar;
    s.ar = s.y & s.ar;
    s.ar = s.as ^ s.ar;
    s.an = s.ar ^ s.an;
    s.bl = s.L & s.bl;
    s.bl = s.bB ^ s.bl;
    s.ax = s.bl ^ s.ax;
    s.bo = s.L & ~ s.bo;
    s.bo = s.bD ^ s.bo;
    s.bo = s.bo | s.bA;
    s.bd = s.L & ~ s.bd;
    s.bd = s.bk ^ s.bd;
    s.bd = s.bd & ~ s.aj;
    s.bd = s.aA ^ s.bd;
    s.w = s.bd ^ s.w;

    s.bh = s.w & ~ s.bh;
    s.bh = s.bg ^ s.bh;
    s.D = s.bh ^ s.D;

    s.aL = s.aL & s.w;
    s.aL = s.bU ^ s.aL;
    // H is updated here, before the later block that pairs H with P reads it.
    s.H = s.aL ^ s.H;

    s.bC = s.w & ~ s.bC;
    s.bC = s.bI ^ s.bC;
    s.Z = s.bC ^ s.Z;

    s.cf = s.w & ~ s.cf;
    s.cf = s.bZ ^ s.cf;
    s.ad = s.cf ^ s.ad;

    s.bn = s.L & ~ s.bn;
    s.bn = s.bM ^ s.bn;
    s.bo = s.bn ^ s.bo;

    s.bn = s.ah & s.bo;
    s.bn = s.ax ^ s.bn;
    // ak is XOR-updated from bn. The long block after it combines ak with many terms built from E
    // and a above.
    s.ak = s.bn ^ s.ak;

    s.bn = s.ch & ~ s.ak;
    s.bn = s.ao ^ s.bn;
    s.bn = s.M & ~ s.bn;

    s.ao = s.bq & ~ s.ak;
    s.ao = s.bG ^ s.ao;

    s.aT = s.aT & ~ s.ak;
    s.aT = s.aN ^ s.aT;
    s.aT = s.M & ~ s.aT;
    s.aJ = s.aJ & ~ s.ak;
    s.aJ = s.bq ^ s.aJ;

    s.aN = s.ak & ~ s.bp;
    s.aN = s.br ^ s.aN;
    s.bV = s.bV & ~ s.ak;
    s.bV = s.E ^ s.bV;
    s.aT = s.bV ^ s.aT;
    s.aT = s.U | s.aT;

    s.bV = s.bq & ~ s.ak;
    s.bV = s.ch ^ s.bV;
    s.bV = s.M & s.bV;

    s.bL = s.ak | s.bL;
    s.bL = s.az ^ s.bL;
    s.bV = s.bL ^ s.bV;
    s.aT = s.bV ^ s.aT;

    s.l = s.aT ^ s.l;
    s.an = s.an & ~ s.ak;
    s.an = s.bY ^ s.an;
    s.F = s.an ^ s.F;

    // With F and ad final, aT and az both end up as F & ~ad, while bL and bM both end up as ad &
    // ~F. For example, F=1 and ad=0 gives aT=1 and bL=0.
    s.an = s.F | s.ad;
    s.aT = s.an & ~ s.ad;

    s.bV = s.ad & s.F;
    s.bL = s.ad & ~ s.bV;
    s.az = s.F & ~ s.ad;
    s.bG = s.F ^ s.ad;
    s.bM = s.ad & ~ s.F;

    s.aS = s.aS & ~ s.ak;
    s.aS = s.be ^ s.aS;
    s.be = s.ak | s.ci;
    s.be = s.bw ^ s.be;
    s.be = s.M & ~ s.be;
    s.be = s.aJ ^ s.be;

    s.aG = s.ak | s.aG;
    s.aG = s.bF ^ s.aG;
    // aG ends with XOR by bA, and bA is itself reassigned further down, so this read uses its
    // earlier value.
    s.aG = s.aG ^ s.bA;

    s.bF = s.ak & ~ s.a;
    s.bF = s.ch ^ s.bF;
    s.bF = s.M & s.bF;
    s.bF = s.aN ^ s.bF;
    s.bF = s.U | s.bF;
    s.bF = s.be ^ s.bF;
    s.j = s.bF ^ s.j;

    s.cd = s.cd & ~ s.ak;
    s.cd = s.aD ^ s.cd;
    s.cd = s.M & ~ s.cd;
    s.cd = s.ao ^ s.cd;

    s.bc = s.ak | s.bc;
    s.bc = s.bp ^ s.bc;
    s.bn = s.bc ^ s.bn;

    s.aB = s.ak & ~ s.aB;
    s.aB = s.bY ^ s.aB;
    s.B = s.aB ^ s.B;

    s.aB = s.a & ~ s.ak;
    s.aB = s.bN ^ s.aB;
    s.aB = s.M & ~ s.aB;

    s.bO = s.bO & ~ s.ak;
    s.bO = s.bR ^ s.bO;
    s.P = s.bO ^ s.P;

    // bO, bR, bY, bp and ao all receive H & P. bc becomes (H & ~P) ^ P, which equals H | P, before
    // d clears some of its bits below.
    s.bO = s.H & s.P;
    s.bR = s.H & s.P;
    s.bN = s.H & ~ s.P;
    s.bY = s.H & s.P;
    s.bc = s.H & ~ s.P;
    s.bc = s.P ^ s.bc;
    s.bp = s.H & s.P;
    s.ao = s.H & s.P;

    s.bq = s.ak | s.bq;
    s.bq = s.aO ^ s.bq;
    s.aB = s.bq ^ s.aB;
    s.aB = s.aB & ~ s.U;
    s.aB = s.cd ^ s.aB;
    s.aj = s.aB ^ s.aj;
    // aB is set to aj ^ F immediately after aj is updated, so it sees the new aj.
    s.aB = s.aj ^ s.F;

    s.br = s.ak | s.br;
    s.br = s.ci ^ s.br;
    s.br = s.M & ~ s.br;
    s.br = s.aS ^ s.br;
    s.br = s.U | s.br;
    s.br = s.bn ^ s.br;
    s.br = s.br ^ s.ah;

    s.bo = s.bo | s.ah;
    s.bo = s.ax ^ s.bo;
    s.aa = s.bo ^ s.aa;

    // aa ^ (K & ~(C | aa)) equals aa | (K & ~C): with aa=1 the second term is 0, and with aa=0 the
    // result is K & ~C.
    s.bo = s.C | s.aa;
    s.bo = s.K & ~ s.bo;
    s.bo = s.aa ^ s.bo;

    s.ax = s.aa & ~ s.C;
    s.bn = s.aa & ~ s.ax;
    s.aS = s.S | s.bn;

    // (K & ax) ^ ax equals ax & ~K.
    s.ci = s.K & s.ax;
    s.ci = s.ax ^ s.ci;

    s.bW = s.ax ^ s.bW;
    s.bW = s.bW & ~ s.S;
    s.bW = s.bt ^ s.bW;
    s.bW = s.g & s.bW;

    s.cd = s.K & s.ax;
    s.bz = s.ax ^ s.bz;
    s.bW = s.bz ^ s.bW;
    s.bW = s.bW & ~ s.ai;

    s.bz = s.K & ~ s.aa;
    s.aY = s.aa ^ s.aY;
    s.aY = s.aY & ~ s.S;
    s.aY = s.aa ^ s.aY;
    s.aY = s.g & s.aY;
    s.aY = s.bo ^ s.aY;
    s.aY = s.ai | s.aY;

    s.bo = s.aa & ~ s.S;
    s.bo = s.ci ^ s.bo;
    s.bo = s.g & s.bo;
    s.bo = s.bi ^ s.bo;
    s.bo = s.ai | s.bo;

    s.bi = s.C & ~ s.aa;
    s.bq = s.K & ~ s.bi;
    s.bq = s.aa ^ s.bq;
    s.bq = s.S | s.bq;
    s.bq = s.cd ^ s.bq;
    s.bq = s.g & s.bq;

    s.cd = s.K & ~ s.bi;
    s.cd = s.cd & ~ s.S;
    s.aO = s.bi & ~ s.S;
    s.bi = s.K & s.bi;
    s.bi = s.C ^ s.bi;
    s.bi = s.bi & s.S;
    s.bi = s.g & ~ s.bi;

    s.aD = s.C & s.aa;
    s.bF = s.K & s.aD;
    s.bF = s.aa ^ s.bF;
    s.bF = s.bF & ~ s.S;
    s.bF = s.ci ^ s.bF;
    s.bF = s.g & ~ s.bF;

    s.aD = s.aD ^ s.K;
    s.aD = s.aD & s.S;
    s.aD = s.bt ^ s.aD;
    s.aD = s.g & s.aD;

    // bt = C ^ aa is reused below through aS, ci and bn, so it must stay ahead of them.
    s.bt = s.C ^ s.aa;
    s.ci = s.K & ~ s.bt;
    s.ci = s.bn ^ s.ci;
    s.aS = s.ci ^ s.aS;
    s.aD = s.aS ^ s.aD;

    s.aS = s.bt ^ s.K;
    s.ci = s.aS ^ s.S;
    s.bi = s.ci ^ s.bi;
    s.aY = s.bi ^ s.aY;
    s.d = s.aY ^ s.d;
    s.bc = s.bc & ~ s.d;
    s.aY = s.d & s.H;

    s.bz = s.bt ^ s.bz;
    s.cd = s.bz ^ s.cd;
    s.bF = s.cd ^ s.bF;
    s.bo = s.bF ^ s.bo;
    s.f = s.bo ^ s.f;

    // After f is updated, both cd = (f | Z) & ~Z and bz equal f & ~Z, bi = Z & f, and ci = Z & ~bi
    // reduces to Z & ~f.
    s.bo = s.f ^ s.Z;
    s.bF = s.f | s.Z;
    s.cd = s.bF & ~ s.Z;
    s.bz = s.f & ~ s.Z;
    s.bi = s.Z & s.f;
    s.ci = s.Z & ~ s.bi;

    s.bn = s.K & s.bt;
    s.bn = s.ax ^ s.bn;
    s.aO = s.bn ^ s.aO;
    s.bn = s.g & s.aO;
    s.bn = s.aO ^ s.bn;
    s.bn = s.ai | s.bn;
    s.bn = s.aD ^ s.bn;
    s.x = s.bn ^ s.x;

    s.aB = s.aB & ~ s.x;
    s.bn = s.K & ~ s.bt;
    s.bn = s.bt ^ s.bn;
    s.bn = s.S | s.bn;
    s.bn = s.aS ^ s.bn;
    s.bq = s.bn ^ s.bq;
    s.bW = s.bq ^ s.bW;
    // r is read near the top with its incoming value and XOR-updated only here, after all of its
    // uses in this call.
    s.r = s.bW ^ s.r;

    s.bx = s.L & ~ s.bx;
    s.bx = s.aE ^ s.bx;
    s.bv = s.bx ^ s.bv;
    s.e = s.bv ^ s.e;

    s.bT = s.e | s.bT;
    s.bT = s.bX ^ s.bT;
    s.bT = s.m & ~ s.bT;

    // bv = e & ~(A & e) reduces to e & ~A.
    s.bX = s.A & s.e;
    s.bv = s.e & ~ s.bX;
    s.bx = s.Q | s.bv;
    s.bx = s.bX ^ s.bx;

    s.aE = s.ag | s.bx;
    s.bW = s.ag | s.bv;
    s.av = s.bv ^ s.av;
    s.bv = s.bv ^ s.Q;

    s.bq = s.Q | s.bX;
    s.bq = s.e ^ s.bq;

    s.aV = s.bX ^ s.aV;
    s.aV = s.ag | s.aV;
    s.aV = s.bq ^ s.aV;

    // (Q | bX) ^ bX equals Q & ~bX.
    s.bq = s.Q | s.bX;
    s.bq = s.bX ^ s.bq;
    s.bq = s.ag | s.bq;
    s.bn = s.Q | s.bX;

    s.aS = s.aX & s.e;
    s.aS = s.cc ^ s.aS;
    s.aS = s.m & ~ s.aS;

    s.bt = s.e & ~ s.Q;
    s.aD = s.ag | s.bt;
    s.aD = s.bv ^ s.aD;
    s.aX = s.aX & ~ s.e;
    s.aX = s.bH ^ s.aX;
    s.bT = s.aX ^ s.bT;

    s.cc = s.e | s.cc;
    s.cc = s.bm ^ s.cc;
    s.bm = s.A & ~ s.e;

    s.aZ = s.e | s.aZ;
    s.aZ = s.bQ ^ s.aZ;

    s.aS = s.aZ ^ s.aS;
    s.bE = s.bE & s.e;
    s.bE = s.bH ^ s.bE;

    s.bH = s.A ^ s.e;
    s.bn = s.bH ^ s.bn;
    s.bn = s.bn & ~ s.ag;

    s.aZ = s.bH & ~ s.Q;
    s.aX = s.Q | s.bH;
    s.aX = s.bm ^ s.aX;
    s.au = s.aX ^ s.au;

    s.aX = s.bH & ~ s.Q;
    s.aX = s.A ^ s.aX;

    s.aU = s.aU & ~ s.e;
    s.aU = s.bQ ^ s.aU;
    s.aU = s.m & s.aU;
    s.aU = s.cc ^ s.aU;

    s.cc = s.ag & ~ s.aU;
    s.cc = s.bT ^ s.cc;
    // al serves as a mask throughout the early part of this call. Reads after this XOR, in the N
    // and F block below, see the new value.
    s.al = s.cc ^ s.al;

    s.aU = s.aU & ~ s.ag;
    s.aU = s.bT ^ s.aU;
    s.ab = s.aU ^ s.ab;

    // aU, bT and cc all start as ab | D. cc then XORs D back in, giving ab & ~D.
    s.aU = s.ab | s.D;
    s.bT = s.ab | s.D;
    s.cc = s.ab | s.D;
    s.cc = s.D ^ s.cc;
    s.bQ = s.D ^ s.ab;

    s.aW = s.aW & ~ s.e;
    s.aW = s.cg ^ s.aW;
    s.aW = s.m & s.aW;
    s.aW = s.bE ^ s.aW;
    s.bE = s.ag | s.aW;
    s.bE = s.aS ^ s.bE;
    s.J = s.bE ^ s.J;

    // cg = d & ~(d & ~J) reduces to d & J, the same value bm gets. aJ and bw both receive l & ~(J
    // | d).
    s.bE = s.d & ~ s.J;
    s.cg = s.d & ~ s.bE;
    s.bm = s.J & s.d;
    s.bv = s.J & ~ s.d;
    s.aO = s.d | s.bv;
    s.ax = s.bv & s.l;

    s.be = s.bv & s.l;
    s.aN = s.J ^ s.d;
    s.ch = s.J | s.d;
    s.aJ = s.l & ~ s.ch;
    s.bw = s.l & ~ s.ch;
    s.cf = s.ch & s.l;

    s.aW = s.aW & s.ag;

    s.aW = s.aS ^ s.aW;
    s.X = s.aW ^ s.X;

    s.aW = s.e & ~ s.Q;
    s.aW = s.bH ^ s.aW;
    s.bq = s.aW ^ s.bq;

    s.aW = s.e & ~ s.A;
    s.aS = s.aW & ~ s.Q;
    s.aS = s.bX ^ s.aS;

    s.bZ = s.aW & ~ s.Q;
    s.bZ = s.aW ^ s.bZ;
    s.bn = s.bZ ^ s.bn;

    s.aW = s.aW & ~ s.Q;
    s.aW = s.bH ^ s.aW;
    s.aE = s.aW ^ s.aE;

    s.aW = s.e & ~ s.Q;
    s.aW = s.bX ^ s.aW;
    s.aW = s.aW & ~ s.ag;

    s.bX = s.e | s.A;
    s.aW = s.bX ^ s.aW;
    s.bH = s.bX & ~ s.Q;
    s.bH = s.bX ^ s.bH;
    s.bH = s.ag & s.bH;
    s.bH = s.bt ^ s.bH;
    s.bt = s.Q | s.bX;
    s.bt = s.bX ^ s.bt;
    s.bZ = s.ag | s.bt;
    s.bZ = s.bx ^ s.bZ;
    s.bW = s.bt ^ s.bW;

    s.bx = s.bt & s.ag;
    s.bC = s.bX & ~ s.e;
    s.aH = s.bC ^ s.aH;
    s.bx = s.bC ^ s.bx;

    s.bC = s.ag | s.bC;
    s.bC = s.bt ^ s.bC;

    s.aZ = s.bX ^ s.aZ;
    s.aZ = s.ag | s.aZ;
    s.aZ = s.av ^ s.aZ;

    s.aP = s.L & ~ s.aP;
    s.aP = s.aK ^ s.aP;
    s.aw = s.aP ^ s.aw;
    // c is XOR-updated here after its earlier reads with the incoming value. The block below
    // builds terms from this new c together with O, y and G.
    s.c = s.aw ^ s.c;

    s.aw = s.A & ~ s.c;
    s.aw = s.c ^ s.aw;
    s.aP = s.c & ~ s.O;
    s.aK = s.c ^ s.O;
    s.av = s.c & ~ s.y;
    s.bX = s.av & ~ s.O;
    s.bs = s.av ^ s.bs;
    s.bs = s.G & ~ s.bs;
    s.av = s.c & ~ s.k;
    s.bt = s.O | s.c;

    s.bI = s.y & s.c;
    s.aL = s.bI & ~ s.O;
    s.bX = s.bI ^ s.bX;
    s.bX = s.G | s.bX;
    s.bt = s.bI ^ s.bt;
    s.bt = s.bt ^ s.G;

    s.bU = s.c & ~ s.bI;
    s.bh = s.O | s.bU;
    s.bg = s.bh & ~ s.G;
    s.bh = s.bh | s.G;
    s.aP = s.bU ^ s.aP;
    s.bd = s.bI & ~ s.G;

    s.aA = s.c & ~ s.G;

    s.bk = s.y & ~ s.c;
    s.bl = s.bk & ~ s.O;

    s.bB = s.bk & ~ s.O;
    s.bB = s.c ^ s.bB;
    s.bB = s.G & s.bB;
    s.bB = s.bU ^ s.bB;
    s.aR = s.bk ^ s.aR;
    s.aR = s.aR & ~ s.G;
    s.bk = s.y | s.c;

    s.bl = s.bk ^ s.bl;
    s.aA = s.bl ^ s.aA;
    s.bl = s.O | s.bk;
    s.bl = s.bI ^ s.bl;
    s.bl = s.bl | s.G;
    s.bl = s.bk ^ s.bl;

    s.bk = s.O | s.bk;
    s.bs = s.bk ^ s.bs;
    s.bd = s.bk ^ s.bd;
    s.bk = s.bk | s.G;
    s.bI = s.c & ~ s.O;
    s.ar = s.bI & ~ s.G;
    s.ar = s.aK ^ s.ar;

    s.aK = s.y ^ s.c;
    s.as = s.O | s.aK;
    s.as = s.as | s.G;
    s.bP = s.O | s.aK;
    s.bP = s.c ^ s.bP;
    s.as = s.bP ^ s.as;

    s.n = s.aK ^ s.n;
    s.bk = s.n ^ s.bk;
    s.n = s.aK & ~ s.O;
    s.n = s.G & s.n;
    s.n = s.bI ^ s.n;
    s.ap = s.aK ^ s.ap;
    s.aR = s.ap ^ s.aR;
    s.aL = s.aK ^ s.aL;
    s.bX = s.aL ^ s.bX;
    s.aK = s.aK ^ s.O;
    s.bg = s.aK ^ s.bg;

    s.bj = s.bj & ~ s.L;
    s.bj = s.bD ^ s.bj;
    s.bA = s.bj & ~ s.bA;
    s.bA = s.bK ^ s.bA;
    s.bK = s.ah & s.bA;
    s.bK = s.s ^ s.bK;
    s.I = s.bK ^ s.I;
    s.aZ = s.I | s.aZ;
    s.aZ = s.aH ^ s.aZ;
    s.bC = s.bC & ~ s.I;
    s.bC = s.bx ^ s.bC;
    s.bC = s.Y & ~ s.bC;
    s.bx = s.A & s.I;
    s.aH = s.bx & ~ s.k;

    s.bK = s.I | s.c;
    s.bj = s.bK | s.k;
    s.bD = s.bK & ~ s.c;
    s.aK = s.A & ~ s.bD;

    s.aL = s.A & ~ s.bD;

    s.bD = s.A & ~ s.bD;
    s.bD = s.c ^ s.bD;
    s.bD = s.bD & ~ s.k;

    s.ap = s.A & ~ s.bK;
    s.ap = s.k | s.ap;
    s.bI = s.c & s.I;
    s.aL = s.bI ^ s.aL;
    s.bP = s.aL & ~ s.k;
    s.cb = s.c & ~ s.bI;
    s.at = s.A & s.bI;
    s.at = s.bI ^ s.at;
    s.bj = s.at ^ s.bj;

    s.bW = s.bW & ~ s.I;
    s.bW = s.aD ^ s.bW;
    s.bW = s.Y & ~ s.bW;
    s.bW = s.aZ ^ s.bW;
    s.V = s.bW ^ s.V;
    s.bW = s.V & s.an;
    s.aX = s.aX & ~ s.I;
    s.aX = s.bH ^ s.aX;
    s.aX = s.Y & ~ s.aX;
    s.bH = s.I & ~ s.c;

    s.aZ = s.A & s.bH;
    s.aZ = s.bI ^ s.aZ;
    s.aH = s.aZ ^ s.aH;
    s.aH = s.aI & s.aH;
    s.aH = s.bj ^ s.aH;
    s.aH = s.aH & ~ s.bb;
    s.aZ = s.aI & s.aZ;

    s.bj = s.A & s.bH;
    s.bj = s.bK ^ s.bj;

    s.bj = s.bj | s.k;
    s.bj = s.aw ^ s.bj;
    s.bj = s.aI & ~ s.bj;

    s.aS = s.I | s.aS;

    s.aS = s.bq ^ s.aS;
    s.aX = s.aS ^ s.aX;
    s.v = s.aX ^ s.v;
    // aS and aX both hold D & ~(f ^ v), computed just after v changes.
    s.aX = s.f ^ s.v;
    s.aS = s.D & ~ s.aX;
    s.aX = s.D & ~ s.aX;

    s.bq = s.v & ~ s.f;
    s.bq = s.f ^ s.bq;
    s.aw = s.A & ~ s.I;
    s.aw = s.bI ^ s.aw;
    s.bP = s.aw ^ s.bP;
    s.bP = s.aI & ~ s.bP;
    s.aw = s.A & ~ s.I;
    s.aw = s.c ^ s.aw;
    s.aw = s.aw & ~ s.k;
    s.aw = s.aL ^ s.aw;
    s.aw = s.aI & s.aw;

    s.aL = s.c & ~ s.I;
    s.bI = s.A & s.aL;
    s.bI = s.I ^ s.bI;
    s.bI = s.bI | s.k;

    s.bK = s.aL ^ s.A;
    s.aD = s.k & s.bK;
    s.aD = s.bx ^ s.aD;
    s.aD = s.aI & s.aD;
    s.bx = s.bK & ~ s.k;

    s.av = s.bK ^ s.av;
    s.aw = s.av ^ s.aw;
    s.aw = s.aw & ~ s.bb;
    s.aL = s.A & s.aL;
    s.bI = s.aL ^ s.bI;
    s.bI = s.aI & s.bI;
    s.aL = s.I ^ s.c;
    s.av = s.A & ~ s.aL;
    s.av = s.bH ^ s.av;
    s.av = s.k & s.av;
    s.av = s.at ^ s.av;
    s.av = s.aI & ~ s.av;
    s.bx = s.aL ^ s.bx;
    s.aD = s.bx ^ s.aD;
    s.aD = s.aD | s.bb;
    s.bx = s.aL ^ s.k;
    s.bP = s.bx ^ s.bP;
    s.aw = s.bP ^ s.aw;
    // N was read near the top with its incoming value. After this XOR, the block below combines
    // the new N with F, V, al, aj and x.
    s.N = s.aw ^ s.N;
    s.aw = s.N | s.F;
    s.aw = s.aw & ~ s.V;
    s.bP = s.F & ~ s.N;
    s.bW = s.bP ^ s.bW;
    s.bW = s.al & ~ s.bW;
    s.bP = s.N | s.F;
    s.bP = s.an ^ s.bP;

    s.bx = s.bP & s.V;
    s.bP = s.bP & s.V;
    s.at = s.N | s.F;
    s.at = s.bV ^ s.at;

    s.bH = s.V & ~ s.at;
    s.bG = s.N | s.bG;
    s.bG = s.F ^ s.bG;

    // (aj & ~N) ^ aj equals aj & N: with aj=1 and N=1 the first term is 0 and the result is 1, and
    // with N=0 the two terms cancel.
    s.by = s.aj & ~ s.N;
    s.by = s.aj ^ s.by;
    s.ce = s.by & ~ s.F;
    s.aQ = s.by & ~ s.x;

    s.aq = s.an & ~ s.N;
    s.aq = s.aT ^ s.aq;
    s.bP = s.aq ^ s.bP;
    s.bP = s.al & ~ s.bP;

    // (N | aj) ^ aj equals N & ~aj, and ay and aq then both become that value ANDed with F.
    s.aq = s.N | s.aj;
    s.aq = s.aj ^ s.aq;
    s.ay = s.aq & s.F;

    s.aq = s.aq & s.F;

    s.am = s.N | s.bL;
    s.aC = s.V | s.am;
    s.aC = s.at ^ s.aC;
    s.bW = s.aC ^ s.bW;

    s.bx = s.am ^ s.bx;
    s.bx = s.al & ~ s.bx;
    s.bL = s.N | s.bL;
    s.bL = s.an ^ s.bL;
    s.bH = s.bL ^ s.bH;

    s.am = s.F & ~ s.N;
    s.am = s.bM ^ s.am;
    s.am = s.am & ~ s.V;
    s.am = s.bL ^ s.am;
    s.am = s.al & s.am;

    s.aC = s.az & ~ s.N;
    s.aC = s.ad ^ s.aC;
    s.aw = s.aC ^ s.aw;
    s.bP = s.aw ^ s.bP;

    s.aw = s.az & ~ s.N;
    s.at = s.N | s.aj;
    s.at = s.F & ~ s.at;
    s.at = s.x | s.at;

    s.bu = s.N | s.an;
    s.ae = s.N | s.aT;
    s.ae = s.bV ^ s.ae;
    s.ae = s.V & ~ s.ae;
    s.ae = s.bu ^ s.ae;
    s.am = s.ae ^ s.am;

    s.an = s.an ^ s.N;
    s.an = s.an & s.V;
    // (N | aT) ^ aT equals N & ~aT, which is reused through bu and aT below.
    s.ae = s.N | s.aT;
    s.ae = s.aT ^ s.ae;
    s.an = s.ae ^ s.an;
    s.an = s.al & s.an;

    s.bu = s.ae & ~ s.V;
    s.bu = s.bL ^ s.bu;
    s.bx = s.bu ^ s.bx;

    s.az = s.az & ~ s.N;
    s.az = s.bV ^ s.az;

    s.bV = s.V & ~ s.az;
    s.bV = s.bG ^ s.bV;

    s.bG = s.N | s.ad;
    s.bG = s.V & ~ s.bG;
    s.bG = s.aC ^ s.bG;
    s.an = s.bG ^ s.an;

    s.bG = s.N | s.aj;

    s.aC = s.V & ~ s.N;
    s.aC = s.aw ^ s.aC;
    s.aC = s.al & ~ s.aC;

    s.aC = s.bV ^ s.aC;

    s.bV = s.aj ^ s.N;
    s.ce = s.bV ^ s.ce;
    s.ce = s.x | s.ce;
    s.aT = s.aT ^ s.N;
    s.aT = s.aT & s.V;

    s.aT = s.ae ^ s.aT;
    s.aT = s.al & ~ s.aT;

    s.aT = s.bH ^ s.aT;

    s.bH = s.bM ^ s.N;
    s.bH = s.V & ~ s.bH;
    s.bH = s.az ^ s.bH;
    s.bH = s.al & s.bH;
    s.bM = s.bM & ~ s.N;
    s.bM = s.F ^ s.bM;
    s.bM = s.V & ~ s.bM;
    s.bH = s.bM ^ s.bH;
    s.bM = s.aj & ~ s.N;
    s.bM = s.F | s.bM;
    s.bM = s.bV ^ s.bM;
    s.bM = s.x | s.bM;

    s.aK = s.aL ^ s.aK;
    s.ap = s.aK ^ s.ap;
    s.bj = s.ap ^ s.bj;

    s.ap = s.k & s.aL;
    s.ap = s.bK ^ s.ap;

    s.bI = s.ap ^ s.bI;
    s.aD = s.bI ^ s.aD;
    s.R = s.aD ^ s.R;

    // aD and bI both start as bF & ~R. bI then absorbs cd, while aD keeps the plain value.
    s.aD = s.bF & ~ s.R;
    s.bI = s.bF & ~ s.R;
    s.bI = s.cd ^ s.bI;

    s.ap = s.br & s.bI;

    s.bK = s.bi & ~ s.R;

    s.bK = s.br & s.bK;

    s.aK = s.bz & ~ s.R;
    s.aK = s.ci ^ s.aK;
    s.aK = s.J & ~ s.aK;
    s.az = s.R | s.f;
    s.az = s.Z ^ s.az;
    s.az = s.br & s.az;
    // f & ~R is recomputed for ae, aw, bu, ba and ci, each followed by its own XOR, so these
    // copies cannot share one temporary.
    s.ae = s.f & ~ s.R;
    s.ae = s.Z ^ s.ae;

    s.aw = s.f & ~ s.R;
    s.aw = s.bF ^ s.aw;
    s.aw = s.br & s.aw;
    s.bu = s.f & ~ s.R;
    s.bu = s.cd ^ s.bu;

    s.aw = s.bu ^ s.aw;

    s.aw = s.J & ~ s.aw;
    s.bu = s.R | s.bi;
    s.bL = s.br & ~ s.bu;

    s.ba = s.bz ^ s.R;
    s.bK = s.ba ^ s.bK;
    s.ba = s.bF & ~ s.R;
    s.ba = s.f ^ s.ba;
    s.ba = s.ba | s.br;
    s.ba = s.ae ^ s.ba;

    s.bJ = s.bo ^ s.R;
    s.bJ = s.br & s.bJ;
    s.bJ = s.aD ^ s.bJ;
    s.bJ = s.J & ~ s.bJ;
    s.bJ = s.ba ^ s.bJ;
    s.ba = s.R | s.bo;
    s.ba = s.br & s.ba;
    s.ba = s.bI ^ s.ba;
    s.aK = s.ba ^ s.aK;

    s.ba = s.f & ~ s.R;
    s.ba = s.bo ^ s.ba;
    s.ba = s.br & ~ s.ba;
    s.bz = s.bz & ~ s.R;
    s.bz = s.bF ^ s.bz;

    s.bF = s.R | s.f;
    s.bF = s.bi ^ s.bF;
    s.bF = s.bF | s.br;
    s.bF = s.bu ^ s.bF;
    s.bF = s.J & s.bF;
    s.bF = s.bK ^ s.bF;
    s.bF = s.B & ~ s.bF;

    s.cd = s.R | s.cd;
    s.cd = s.bi ^ s.cd;

    s.ap = s.cd ^ s.ap;
    s.cd = s.ci ^ s.R;
    s.bK = s.br & s.cd;
    s.bK = s.ae ^ s.bK;
    s.ae = s.cd ^ s.br;
    s.aw = s.ae ^ s.aw;
    s.bF = s.aw ^ s.bF;
    s.bF = s.bF ^ s.aI;

    s.cd = s.br & ~ s.cd;
    s.cd = s.bz ^ s.cd;
    s.cd = s.J & s.cd;
    s.cd = s.ci ^ s.cd;
    s.cd = s.B & ~ s.cd;

    // (f & ~R) ^ f equals f & R.
    s.ci = s.f & ~ s.R;
    s.ci = s.f ^ s.ci;
    s.ba = s.ci ^ s.ba;
    s.ba = s.J & ~ s.ba;
    s.ba = s.ap ^ s.ba;
    s.cd = s.ba ^ s.cd;
    s.U = s.cd ^ s.U;

    s.cd = s.R | s.Z;
    s.cd = s.bi ^ s.cd;
    s.az = s.cd ^ s.az;
    s.az = s.J & ~ s.az;
    s.az = s.bK ^ s.az;
    s.az = s.az & s.B;
    s.az = s.bJ ^ s.az;
    s.g = s.az ^ s.g;

    s.az = s.R | s.f;
    s.bL = s.az ^ s.bL;

    s.bo = s.bo & ~ s.R;
    s.bo = s.J & s.bo;
    s.bo = s.bL ^ s.bo;
    s.bo = s.B & s.bo;
    s.bo = s.aK ^ s.bo;
    s.u = s.bo ^ s.u;

    s.aL = s.A & s.aL;
    s.aL = s.cb ^ s.aL;
    s.aZ = s.aL ^ s.aZ;

    s.aZ = s.bb | s.aZ;
    s.aZ = s.bj ^ s.aZ;
    s.T = s.aZ ^ s.T;

    // bj = (ab | T | D) ^ D reduces to (ab | T) & ~D, and aL = (ab | T) ^ T reduces to ab & ~T.
    // These values, with cb below, remain in the state when the call returns.
    s.aZ = s.T | s.D;
    s.bj = s.ab | s.aZ;
    s.bj = s.D ^ s.bj;

    s.aL = s.ab | s.T;
    s.aL = s.T ^ s.aL;

    s.cb = s.T & ~ s.ab;
  }
}
