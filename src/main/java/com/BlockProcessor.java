/*
 * Rewrites the integer fields of a CipherState in place, using only bitwise AND, OR, XOR and NOT
 * in one straight run of statements with no branches, loops or shifts. The constructor only
 * records the state reference, and transform then reads and overwrites that state's fields. No
 * operator moves bits between positions, so each bit position of every word is computed on its
 * own, and one call evaluates the same circuit across all bit lanes at once. Many fields serve
 * both as inputs and as scratch space. The order of the statements therefore defines the result,
 * and moving one can change the meaning of later reads.
 */
package com;

/**
 * Keeps no data of its own apart from the state reference, and transform returns nothing, so
 * the class has effect only through the fields of that CipherState.
 */
final class BlockProcessor implements BlockTransform {
  /**
   * Set once by the constructor and never reassigned in this class. Only the reference is stored,
   * so changes made by transform are seen by every other holder of the same CipherState object.
   */
  private CipherState state;

  /**
   * A null argument is accepted here and fails only later, with a NullPointerException at the
   * first field access in transform.
   */
  BlockProcessor(CipherState state) {
    this.state = state;
  }

  // Applies one fixed boolean network to the shared state words; the byte arrays are not read here.
  @Override
  public final void transform(byte[] input, byte[] output) {state.ap &= ~state.I; state.ap ^= state.bJ;  state.ap |= state.bb;
    // At this point ap holds ((entry ap AND NOT I) XOR bJ) OR bb, then XOR ar, all read with their
    // values from before this call. Example lane with ap=1, I=0, bJ=1, bb=0, ar=1: 1 AND 1 = 1,
    // XOR 1 = 0, OR 0 = 0, XOR 1 = 1. With am=0 and T=0 on entry, am then becomes 1 and T becomes
    // 1.
    state.ap ^= state.ar;   state.am ^= state.ap;   state.T ^= state.am;  state.bk |= state.c;  state.bk ^= state.aQ;
    state.bk |= state.I;  state.bk ^= state.bW; state.aS ^= state.bk; state.aS &= state.k; state.aS ^= state.bL;
    // R absorbs the aS built on the line above. aA is XORed with bm and folded into E, and only
    // after that is it reused as scratch for the new E AND a. The bm read by that XOR is its entry
    // value, because bm is overwritten straight away from the new aA.
    state.R ^= state.aS;  state.aA ^= state.bm; state.E ^= state.aA;  state.aA = state.E & state.a; state.bm = state.ak & ~state.aA;
    state.aS = state.ak & state.aA; state.bL = state.ak & state.aA;   state.bL = state.ac & ~state.bL; state.bk = state.ac & state.aA;
    // aQ, am and ap each start as ak AND NOT bW, using the a AND NOT aA just stored in bW. bW
    // itself is overwritten with the same expression only after those three reads. Example lane:
    // a=1 and aA=0 give bW=1, and with ak=1 all four copies are 0 before am and ap are changed
    // further.
    state.bW = state.a & ~state.aA;  state.aQ = state.ak & ~state.bW;  state.am = state.ak & ~state.bW;  state.am ^= state.E;
    state.ap = state.ak & ~state.bW;  state.ap ^= state.aA;  state.ap |= state.ac;   state.bW = state.ak & ~state.bW;
    // ar and bJ are rebuilt here without reading their entry values, which were used up at the top
    // of the method. bJ takes in the ar computed just before it, and ar is then overwritten with
    // ce AND NOT E.
    state.ar = state.E | state.ce;  state.ar ^= state.ch;  state.ar ^= state.M;  state.bJ = state.be & ~state.E;
    state.bJ &= state.M;  state.bJ ^= state.ch;  state.bJ &= ~state.g;   state.bJ ^= state.ar;  state.ar = state.ce & ~state.E;
    state.ar ^= state.ah;  state.ar &= state.M;  state.aT = state.E | state.a;   state.aJ = state.ak & ~state.aT;
    state.aJ ^= state.aT;   state.aJ = state.ac & ~state.aJ;   state.bh = state.ak & state.aT;  state.bh ^= state.E;
    state.bk ^= state.bh; state.bk |= state.M;  state.bh = state.ac & state.bh; state.cg = state.aT | state.ac;
    // Until this point aT held E OR a and was read for aJ, bh, cg and bm. It is replaced here by
    // bm XOR ac, so any new use of E OR a must go above this statement.
    state.bm ^= state.aT; state.aT = state.bm ^ state.ac; state.s = state.E & ~state.a; state.bW ^= state.s;
    state.bW = state.bW & ~state.ac;  state.bW = state.bX ^ state.bW;   state.bA = state.s ^ state.ak;
    state.bh = state.bA ^ state.bh; state.bA = state.s & ~state.ac; state.bA ^= state.bm;  state.bA |= state.M;
    state.aS ^= state.s;  state.bm = state.ak & state.s;  state.bm ^= state.aA;  state.bm = state.ac & ~state.bm;
    state.bm ^= state.aS; state.bm = state.bm & ~state.M; state.bm ^= state.aT; state.s = state.ak & state.s;
    state.aT = state.E ^ state.a; state.s ^= state.aT; state.ap = state.s ^ state.ap; state.ap = state.ap & ~state.M;
    state.aS = state.ak & state.aT; state.aS = state.aA ^ state.aS;  state.aV = state.ak & ~state.aT; state.aV ^= state.aA;
    // ai AND NOT E, XORed back with ai, leaves ai AND E, which is then masked by M. Example lane
    // with ai=1, E=1, M=1, g=0, o=1: the mask gives 1, E XOR 1 = 0, AND NOT g keeps 0, E XOR 0 =
    // 1, and o AND NOT 1 leaves aA = 0.
    state.aA = state.ai & ~state.E;  state.aA = state.ai ^ state.aA;  state.aA = state.aA & state.M;
    state.aA = state.E ^ state.aA; state.aA = state.aA & ~state.g; state.aA = state.E ^ state.aA;
    state.aA = state.o & ~state.aA; state.bR = state.a & ~state.E;  state.bO = state.ak & state.bR;
    state.ao = state.ac & ~state.bO; state.ao = state.am ^ state.ao; state.ao = state.M | state.ao;
    state.ao = state.bh ^ state.ao; state.bO = state.ac & state.bO; state.bO = state.aV ^ state.bO;
    state.aV = state.ak & state.bR; state.aV = state.aT ^ state.aV; state.bL = state.aV ^ state.bL;
    state.bL = state.M | state.bL;  state.aV = state.ak & state.bR; state.aV = state.bR ^ state.aV;
    state.aV = state.ac & state.aV; state.aV = state.s ^ state.aV;  state.bA = state.aV ^ state.bA;
    // br is updated here from the bA chain above. cf, ay and the new bA all read the updated br,
    // and br is used again much further down as a mask together with Z, f and B.
    state.bA = state.U & state.bA;  state.bA = state.ao ^ state.bA; state.br = state.bA ^ state.br;
    state.cf = state.br | state.cf; state.ay = state.ay & ~state.br;   state.bA = state.br | state.cb;
    state.ao = state.ac & state.bR; state.ao = state.bX ^ state.ao;  state.ao = state.ao & ~state.M;
    state.ao = state.bO ^ state.ao; state.ao = state.U & ~state.ao;  state.ao = state.bm ^ state.ao;
    // j takes its new value here, and every later read of j sees it, starting with j AND bE on
    // this same line. bm and bO both get ao AND NOT bl. bH on the next line is XORed with its
    // entry value, since nothing above writes bH.
    state.j = state.ao ^ state.j; state.ao = state.j & state.bE;  state.bm = state.ao & ~state.bl;
    state.bO = state.ao & ~state.bl; state.bH = state.ao ^ state.bH;  state.ao = state.j & ~state.bE;
    state.bX = state.ao & ~state.bl; state.bX = state.ao ^ state.bX; state.aV = state.ao ^ state.bl;
    state.s = state.aL & ~state.aV;  state.aT = state.aL & state.aV; state.aT = state.bH ^ state.aT;
    state.ao = state.ao & state.aL; state.ao = state.bX ^ state.ao;  state.bX = state.bE ^ state.j;
    state.bH = state.bX & ~state.aL;  state.bV = state.bX ^ state.bV; state.bh = state.aL & state.bV;
    state.am = state.aL & ~state.bV;  state.am = state.j ^ state.am;  state.aw = state.bE | state.j;
    // (bE OR j) AND NOT j reduces to bE AND NOT j, the same value bV gets a few lines down. For
    // bE=1, j=1 both give 0; for bE=1, j=0 both give 1.
    state.bu = state.aw & ~state.j; state.bN = state.aL | state.bu;  state.bN = state.aV ^ state.bN;
    state.ci = state.bu ^ state.ci; state.bu = state.ci & state.aL;  state.bu = state.j ^ state.bu;
    state.ci = state.ci & state.aL;  state.bm = state.aw ^ state.bm;  state.ci = state.bm ^ state.ci;
    state.aI = state.aw ^ state.aI;  state.aI = state.aI & ~state.aL;   state.bm = state.j & ~state.bl;
    state.bm = state.bE ^ state.bm;  state.bm = state.bm & ~state.aL;   state.bm = state.bV ^ state.bm;
    state.bV = state.bE & ~state.j; state.bO = state.bV ^ state.bO; state.s = state.bO ^ state.s;
    state.bO = state.bV & ~state.bl; state.bO = state.aw ^ state.bO; state.bh = state.bO ^ state.bh;
    state.bH = state.bO ^ state.bH; state.bV = state.bV & ~state.bl; state.bV = state.j ^ state.bV;
    state.cc = state.bV ^ state.cc; state.bV = state.j ^ state.bl;  state.bV = state.aL | state.bV;
    state.bV = state.bX ^ state.bV; state.aQ = state.bR ^ state.aQ;  state.aQ = state.ac & state.aQ;
    // These steps make a per-lane choice. bw XOR ((bw XOR E) AND NOT M) equals bw where M is 1 and
    // E where M is 0, and the result is then ORed with g. Example: bw=0, E=1, M=0 gives 0 XOR 1 =
    // 1. bw is read here with its entry value and is overwritten just after.
    state.aQ = state.aS ^ state.aQ; state.ap = state.aQ ^ state.ap;  state.aQ = state.bw ^ state.E;
    state.aQ = state.aQ & ~state.M;   state.aQ = state.bw ^ state.aQ;   state.aQ = state.g | state.aQ;
    state.bw = state.ai & ~state.E;  state.an = state.bw ^ state.an;  state.an = state.g | state.an;
    state.aS = state.bw & state.M;  state.aS = state.ch ^ state.aS; state.aS = state.g | state.aS;
    state.aS = state.bw ^ state.aS; state.aS = state.o & state.aS;  state.aS = state.bJ ^ state.aS;
    // H is read here with its entry value, because it is first written much further down. The new
    // aS is then combined with P, af and d to produce the run of scratch words that follows.
    state.aS = state.aS ^ state.H;  state.ci = state.ci & ~state.aS; state.ci = state.bH ^ state.ci;
    state.bH = state.aS & ~state.P;  state.bJ = state.af & state.bH;  state.bH = state.bH ^ state.af;
    state.n = state.bH ^ state.n; state.cc = state.cc | state.aS;  state.bH = state.P | state.aS;
    state.bw = state.af & ~state.bH; state.bw = state.aS ^ state.bw; state.bw = state.bw & state.d;
    state.ch = state.af & state.bH; state.bR = state.af & ~state.bH; state.bX = state.d & ~state.bR;
    state.bX = state.by ^ state.bX; state.by = state.bH & ~state.aS;  state.bO = state.bH ^ state.af;
    state.aw = state.d | state.bO; state.bB = state.bH ^ state.bB;  state.bw = state.bB ^ state.bw;
    state.bB = state.aS & state.P;  state.aV = state.d | state.bB; state.aW = state.bB ^ state.af;
    state.aW = state.aW ^ state.d;  state.bI = state.aS & ~state.bB; state.bJ = state.bI ^ state.bJ;
    state.au = state.bI ^ state.au; state.au = state.d | state.au; state.au = state.af ^ state.au;
    state.bU = state.bI ^ state.bU; state.bI = state.d & ~state.bU; state.bc = state.P ^ state.aS;
    state.ch = state.bc ^ state.ch; state.ch = state.d | state.ch; state.bZ = state.af & state.bc;
    state.bZ = state.bB ^ state.bZ; state.bZ = state.bZ & ~state.d;   state.bZ = state.bU ^ state.bZ;
    state.bU = state.af & state.bc; state.bU = state.by ^ state.bU; state.bU = state.d & ~state.bU;
    state.bc = state.af & ~state.bc;  state.bc = state.bH ^ state.bc; state.bc = state.d | state.bc;
    state.bc = state.bR ^ state.bc; state.aB = state.aS ^ state.aB; state.ch = state.aB ^ state.ch;
    state.bx = state.aB ^ state.bx; state.bu = state.aS | state.bu; state.bu = state.ao ^ state.bu;
    state.ao = state.d & ~state.aS; state.ao = state.bJ ^ state.ao; state.s = state.s & ~state.aS;
    state.s = state.aT ^ state.s;   state.am = state.am & ~state.aS;  state.am = state.bV ^ state.am;
    state.bV = state.af & ~state.aS; state.bV = state.aS ^ state.bV;   state.bU = state.bV ^ state.bU;
    state.bV = state.d | state.bV;  state.bh = state.bh & ~state.aS;  state.bh = state.bm ^ state.bh;
    state.aI = state.aS | state.aI;  state.aI = state.bN ^ state.aI;  state.bN = state.ax & ~state.E;
    state.bN = state.ah ^ state.bN;  state.ah = state.bN & state.M;  state.at = state.bN ^ state.at;
    state.bN = state.be & ~state.E; state.bN = state.ce ^ state.bN;  state.ah = state.bN ^ state.ah;
    state.ah = state.g | state.ah;  state.ax = state.ax & ~state.E;  state.ax = state.be ^ state.ax;
    state.ax = state.ax & state.M;  state.ce = state.E ^ state.ak;  state.cg = state.ce ^ state.cg;
    state.bL = state.cg ^ state.bL; state.aJ = state.ce ^ state.aJ;  state.bk = state.aJ ^ state.bk;
    state.bk = state.U & ~state.bk;  state.bk = state.ap ^ state.bk; state.l = state.bk ^ state.l;
    state.bk = state.E | state.ai;  state.bk = state.aO ^ state.bk;   state.ar = state.bk ^ state.ar;
    state.ax = state.bk ^ state.ax; state.ah = state.ax ^ state.ah; state.ax = state.E | state.ai;
    state.ax = state.w ^ state.ax; state.ax = state.ax & ~state.M; state.ax = state.g | state.ax;
    state.ax = state.ar ^ state.ax; state.ax = state.o & ~state.ax; state.ar = state.E | state.be;
    state.ar = state.M & state.ar;  state.ar = state.bN ^ state.ar; state.aQ = state.ar ^ state.aQ;
    // D takes its new value here from the aQ and aA chains, and aA is immediately reused to hold T
    // XOR D. The statements that follow read the new D together with T, L, br and the entry values
    // of aR, av, bj, bP, bd, bg, aH and bq.
    state.aA = state.aQ ^ state.aA; state.D = state.aA ^ state.D; state.aA = state.T ^ state.D;
    state.aR = state.D | state.aR;  state.aR = state.av ^ state.aR; state.av = state.aR & ~state.br;
    state.aR = state.br & ~state.aR;  state.bj = state.bj & ~state.D;  state.bj = state.bg ^ state.bj;
    state.av = state.bj ^ state.av; state.I = state.av ^ state.I;  state.aR = state.bj ^ state.aR;
    state.bT = state.aR ^ state.bT; state.bP = state.bP & ~state.D;   state.bP = state.aH ^ state.bP;
    state.aH = state.bP & ~state.br; state.bP = state.br & ~state.bP;  state.aR = state.T & ~state.D;
    // bj and av get the same value, T AND NOT D AND NOT L, and bg becomes T AND D. Later
    // statements change the two copies separately.
    state.bj = state.aR & ~state.L; state.av = state.aR & ~state.L; state.bg = state.T & state.D;
    // D AND NOT bg reduces to D AND NOT T, the same value bP gets a little further down. (D OR T)
    // AND NOT D reduces to T AND NOT D. Example: D=1, T=0 gives aQ=1 and bN=0.
    state.aQ = state.D & ~state.bg; state.ar = state.L | state.aQ;  state.bN = state.D | state.T;
    state.bN = state.bN & ~state.D;  state.bd = state.D | state.bd;  state.bd = state.bq ^ state.bd;
    state.aH = state.bd ^ state.aH; state.ak = state.aH ^ state.ak;  state.bP = state.bd ^ state.bP;
    state.aa = state.bP ^ state.aa; state.bP = state.D & ~state.T;   state.bs = state.E ^ state.bs;
    state.aq = state.bs ^ state.aq; state.aq = state.aq & ~state.M;  state.aq = state.bW ^ state.aq;
    // aj is updated here. The block that follows, down to the G update, builds its scratch words
    // mostly from the new aj and from p, x, F, h and N. Several of these words get the same
    // expression, such as p AND NOT aj in bL and bW, before they are changed in different ways.
    state.aq = state.U & state.aq;  state.aq = state.bL ^ state.aq;  state.aj = state.aq ^ state.aj;
    state.aq = state.F | state.aj;  state.bL = state.p & ~state.aj;  state.bW = state.p & ~state.aj;
    state.bs = state.p & state.aj;  state.bs = state.F & ~state.bs;  state.bD = state.aj ^ state.bD;
    state.bd = state.aj & ~state.x;  state.aH = state.p & state.bd;  state.bq = state.aj & ~state.bd;
    state.bk = state.F & ~state.bq; state.aO = state.p & ~state.bd;  state.aO = state.bd ^ state.aO;
    state.ap = state.aj & state.x;  state.aJ = state.ap ^ state.p;  state.aq = state.aJ ^ state.aq;
    state.aJ = state.aJ & state.F;   state.ce = state.p & state.aj;  state.cg = state.p & ~state.aj;
    state.cg = state.cg & state.F;  state.cg = state.bK ^ state.cg;  state.cg = state.h & ~state.cg;
    state.bK = state.p & ~state.aj; state.bK = state.bd ^ state.bK;  state.bd = state.p & state.aj;
    state.bd = state.ap ^ state.bd; state.bm = state.bd & state.F;   state.aT = state.bd & ~state.F;
    // bd XOR (bd AND NOT F) reduces to bd AND F, the value bm got just before. Here it is masked
    // by h and ORed with N, and aT then stays unchanged until it is combined with bJ for G.
    state.aT = state.bd ^ state.aT; state.aT = state.h & state.aT;   state.aT = state.N | state.aT;
    state.bd = state.p & state.aj;  state.bJ = state.p & ~state.aj;  state.bJ = state.ap ^ state.bJ;
    state.bJ = state.bJ & state.F;   state.bJ = state.bD ^ state.bJ;  state.bJ = state.h & state.bJ;
    state.bD = state.x ^ state.aj;  state.bd = state.bD ^ state.bd;  state.bd = state.bd & ~state.F;
    state.bd = state.bK ^ state.bd; state.ap = state.p & ~state.bD;  state.ap = state.ap & state.F;
    state.bL = state.bD ^ state.bL; state.bm = state.bL ^ state.bm;  state.bm = state.h & state.bm;
    state.bm = state.aq ^ state.bm; state.aJ = state.bD ^ state.aJ;  state.bG = state.aJ ^ state.bG;
    state.aJ = state.aj & ~state.bg; state.bD = state.x & ~state.aj;  state.aq = state.F & ~state.bD;
    state.aq = state.bK ^ state.aq; state.aq = state.h & state.aq;   state.bW = state.bD ^ state.bW;
    state.bK = state.F & ~state.bW; state.bK = state.bq ^ state.bK;  state.aq = state.bK ^ state.aq;
    state.aq = state.aq & ~state.N; state.aq = state.bm ^ state.aq;  state.Y = state.aq ^ state.Y;
    state.bW = state.F & ~state.bW;  state.bW = state.aO ^ state.bW;  state.cg = state.bW ^ state.cg;
    state.bW = state.bD | state.aj;  state.ce = state.bW ^ state.ce;  state.bs = state.ce ^ state.bs;
    state.bs = state.h & state.bs;  state.bs = state.bk ^ state.bs; state.bs = state.bs | state.N;
    state.bs = state.bG ^ state.bs; state.bs = state.bs ^ state.C;  state.aH = state.bW ^ state.aH;
    state.ap = state.aH ^ state.ap; state.bJ = state.ap ^ state.bJ; state.bJ = state.bJ & ~state.N;
    // ac is updated here. Every read of ac above used its entry value, and the reads further down,
    // where ac is paired with the new a, see this updated value.
    state.bJ = state.cg ^ state.bJ; state.ac = state.bJ ^ state.ac; state.bJ = state.p & state.bD;
    state.bJ = state.bD ^ state.bJ; state.bJ = state.h & ~state.bJ; state.bJ = state.bd ^ state.bJ;
    state.aT = state.bJ ^ state.aT; state.G = state.aT ^ state.G;   state.be = state.be & ~state.E;
    state.be = state.ai ^ state.be; state.be = state.be & state.M;  state.be = state.g | state.be;
    state.be = state.at ^ state.be; state.ax = state.be ^ state.ax;  state.ad = state.ax ^ state.ad;
    state.W = state.W & ~state.ad;  state.aN = state.ad & ~state.aN;   state.ax = state.E | state.ai;
    state.ax = state.M & ~state.ax; state.an = state.ax ^ state.an;  state.an = state.o & state.an;
    state.an = state.ah ^ state.an; state.Z = state.an ^ state.Z;  state.bM = state.Z ^ state.bM;
    // ah ends as br OR B OR f OR Z, and an as B OR f OR Z. The words down to the be step are
    // mostly built from the Z updated just above, together with f, B and br.
    state.an = state.f | state.Z;  state.ah = state.B | state.an;  state.ah = state.br | state.ah;
    state.an = state.B | state.an; state.ax = state.Z & ~state.f;   state.be = state.ax & ~state.B;
    state.at = state.ax & ~state.br; state.aT = state.ax ^ state.B;  state.aT = state.aT ^ state.br;
    state.bJ = state.Z & ~state.ax;  state.bd = state.br | state.bJ;  state.bd = state.Z ^ state.bd;
    state.bD = state.bJ ^ state.B;  state.bD = state.bD & ~state.br; state.bD = state.cb ^ state.bD;
    state.an = state.bJ ^ state.an; state.an = state.an & ~state.br; state.an = state.Z ^ state.an;
    state.bJ = state.ax & ~state.B; state.cb = state.B | state.ax;   state.ay = state.cb ^ state.ay;
    state.cb = state.Z & ~state.B;  state.cg = state.Z & state.f;   state.ap = state.f ^ state.Z;
    state.aH = state.ap & ~state.B; state.aH = state.cg ^ state.aH; state.cf = state.aH ^ state.cf;
    state.aH = state.ap & ~state.B; state.aH = state.ax ^ state.aH;  state.cb = state.ap ^ state.cb;
    state.cb = state.br | state.cb; state.ax = state.f & ~state.Z;   state.cg = state.B | state.ax;
    state.cg = state.ap ^ state.cg; state.cb = state.cg ^ state.cb; state.cg = state.B | state.ax;
    state.cg = state.f ^ state.cg;  state.bW = state.br | state.cg;  state.at = state.cg ^ state.at;
    state.cg = state.ax | state.Z;  state.bG = state.cg & ~state.B;  state.bA = state.bG ^ state.bA;
    state.ah = state.bG ^ state.ah; state.bG = state.cg & ~state.B;  state.bG = state.Z ^ state.bG;
    state.bW = state.bG ^ state.bW; state.bG = state.cg & ~state.B;  state.bG = state.ap ^ state.bG;
    state.bG = state.br | state.bG; state.bJ = state.cg ^ state.bJ;   state.bG = state.bJ ^ state.bG;
    state.bJ = state.ax & ~state.B; state.bJ = state.ap ^ state.bJ;  state.bJ = state.br | state.bJ;
    state.bJ = state.bM ^ state.bJ; state.be = state.ax ^ state.be;   state.be = state.be ^ state.br;
    // This block starts from the entry values of b, r, z, H, aC, al and aZ, none of which an
    // earlier statement in this method writes. It produces the new m, from which many of the
    // following words are derived.
    state.b = state.r & ~state.b; state.z = state.b & ~state.z;  state.z = state.H & ~state.z;
    state.aC = state.z ^ state.aC;  state.aC = state.aC | state.al; state.aC = state.aZ ^ state.aC;
    state.m = state.aC ^ state.m; state.aC = state.m & ~state.aX; state.aC = state.aC & ~state.K;
    state.aZ = state.m & state.e; state.aZ = state.u ^ state.aZ; state.z = state.e ^ state.m;
    // bi XOR (m AND NOT bi) reduces to bi OR m, so H becomes bi OR m OR K. For bi=0, m=1, K=0 the
    // result is 1.
    state.H = state.m & ~state.bi;  state.H = state.bi ^ state.H; state.H = state.H | state.K;
    state.b = state.m & state.e;  state.b = state.as ^ state.b; state.as = state.m & ~state.bQ;
    state.as = state.bi ^ state.as;   state.r = state.as | state.K;  state.r = state.z ^ state.r;
    state.as = state.as | state.K;  state.as = state.b ^ state.as;   state.as = state.C | state.as;
    state.b = state.m & ~state.u; state.b = state.aU ^ state.b; state.H = state.b ^ state.H;
    state.ba = state.m & state.ba;  state.ba = state.K | state.ba;   state.b = state.m & ~state.e;
    state.b = state.bQ ^ state.b; state.ba = state.b ^ state.ba;   state.as = state.ba ^ state.as;
    state.bz = state.m & ~state.bz;  state.bz = state.aX ^ state.bz;  state.aC = state.bz ^ state.aC;
    state.bz = state.m & ~state.bQ; state.bz = state.bz & ~state.K; state.bz = state.aZ ^ state.bz;
    state.bz = state.bz & ~state.C;  state.bz = state.r ^ state.bz; state.bQ = state.m & state.bQ;
    state.bQ = state.bi ^ state.bQ; state.az = state.bQ ^ state.az;  state.az = state.C | state.az;
    state.az = state.H ^ state.az;  state.H = state.ag & ~state.az; state.H = state.as ^ state.H;
    state.al = state.H ^ state.al;  state.H = state.F & ~state.al;   state.bi = state.N & ~state.H;
    state.r = state.H ^ state.N;  state.r = state.r & ~state.ad;   state.aZ = state.N & state.H;
    state.aZ = state.aZ & ~state.ad; state.aZ = state.H ^ state.aZ;  state.aX = state.F & ~state.H;
    state.ba = state.N & ~state.aX; state.ba = state.aX ^ state.ba; state.aX = state.N & ~state.aX;
    state.aX = state.ad | state.aX; state.b = state.N & ~state.H;  state.aU = state.al ^ state.F;
    state.z = state.N & state.aU;  state.z = state.H ^ state.z;  state.bM = state.N & state.aU;
    state.ap = state.aU ^ state.N;  state.ap = state.ap & ~state.ad; state.bi = state.aU ^ state.bi;
    state.aX = state.bi ^ state.aX; state.aU = state.N & ~state.aU;  state.aU = state.H ^ state.aU;
    state.W = state.aU ^ state.W; state.W = state.V & ~state.W;  state.aU = state.al & state.F;
    state.aU = state.N & state.aU;  state.aU = state.F ^ state.aU; state.aU = state.ad | state.aU;
    state.H = state.N & ~state.al; state.aU = state.H ^ state.aU; state.bu = state.al & ~state.bu;
    state.bu = state.am ^ state.bu; state.m = state.bu ^ state.m; state.ci = state.ci & ~state.al;
    // E changes here for the second time in this call. The statements from here on, including
    // those that pair ai and w with E, read this value, while everything above used the value set
    // near the top.
    state.ci = state.aI ^ state.ci; state.E = state.ci ^ state.E; state.ci = state.al | state.F;
    state.bo = state.ci ^ state.bo; state.bu = state.ad & ~state.bo; state.bu = state.ba ^ state.bu;
    state.bu = state.V & ~state.bu; state.bo = state.ad | state.bo; state.am = state.ad & ~state.ci;
    state.am = state.bi ^ state.am; state.am = state.V & state.am; state.bi = state.N & state.al;
    state.bh = state.al & ~state.bh; state.bh = state.aI ^ state.bh; state.A = state.bh ^ state.A;
    // A was updated just above and is combined here with I, which was updated earlier in this
    // call. A OR (I AND NOT A) reduces to A OR I, so bk and aO start out equal. Example: A=0, I=1
    // gives cg=1, bk=1 and aO=1.
    state.bh = state.Y & state.A;  state.aI = state.I ^ state.A;  state.H = state.I & state.A;
    state.cg = state.I & ~state.A;  state.bk = state.A | state.cg;   state.ce = state.A & ~state.I;
    state.aO = state.A | state.I; state.aq = state.N & ~state.al;   state.aq = state.al ^ state.aq;
    state.bm = state.aq & ~state.ad; state.cc = state.al & state.cc;  state.cc = state.s ^ state.cc;
    state.O = state.cc ^ state.O; state.bt = state.al ^ state.bt;  state.aN = state.bt ^ state.aN;
    state.ap = state.bt ^ state.ap; state.ap = state.V & state.ap;  state.ap = state.aN ^ state.ap;
    state.aN = state.al & ~state.F; state.bM = state.aN ^ state.bM;  state.r = state.bM ^ state.r;
    state.W = state.r ^ state.W;  state.bv = state.aN ^ state.bv;  state.bv = state.bv & ~state.ad;
    state.bv = state.z ^ state.bv;  state.bv = state.V & state.bv;  state.bv = state.aZ ^ state.bv;
    state.bv = state.aL | state.bv; state.bi = state.aN ^ state.bi;  state.bi = state.V & ~state.bi;
    state.bi = state.aX ^ state.bi; state.bv = state.bi ^ state.bv;   state.i = state.bv ^ state.i;
    state.bv = state.N & state.aN;  state.bv = state.aN ^ state.bv;  state.bv = state.bv & ~state.ad;
    state.bv = state.ci ^ state.bv; state.bu = state.bv ^ state.bu;  state.bu = state.bu & ~state.aL;
    state.bu = state.W ^ state.bu;   state.bu = state.bu ^ state.ag; state.b = state.aN ^ state.b;
    state.bm = state.b ^ state.bm;  state.am = state.bm ^ state.am;  state.aN = state.F | state.aN;
    state.bm = state.aN ^ state.N; state.bm = state.bm & ~state.ad; state.bm = state.aq ^ state.bm;
    state.bm = state.V & ~state.bm;  state.bm = state.aU ^ state.bm;  state.bm = state.aL | state.bm;
    // ai is updated here. (E OR ai) XOR ai reduces to E AND NOT ai. On the next line ap, aq and W
    // all get the opposite mask, ai AND NOT E, and aq and W are later changed separately. Example:
    // E=1, ai=0 gives bm=1 and 0 in all three copies.
    state.bm = state.ap ^ state.bm;   state.ai = state.bm ^ state.ai;   state.bm = state.E | state.ai;
    state.bm = state.ai ^ state.bm; state.ap = state.ai & ~state.E;  state.aU = state.ai & ~state.bs;
    state.aq = state.ai & ~state.E; state.b = state.E | state.ai;  state.W = state.ai & ~state.E;
    state.aN = state.N & state.aN;  state.aN = state.ci ^ state.aN;  state.bo = state.aN ^ state.bo;
    state.bo = state.V & state.bo; state.aN = state.ad | state.aN; state.aN = state.ba ^ state.aN;
    state.bo = state.aN ^ state.bo; state.bo = state.bo & ~state.aL; state.bo = state.am ^ state.bo;
    state.k = state.bo ^ state.k; state.az = state.az & ~state.ag; state.az = state.as ^ state.az;
    state.ab = state.az ^ state.ab; state.az = state.D ^ state.ab; state.az = state.az & ~state.L;
    state.as = state.ab & state.bg; state.as = state.as & ~state.L;   state.bo = state.ab & state.bP;
    state.bo = state.aA ^ state.bo; state.bo = state.bo & ~state.L;  state.am = state.ab & state.aA;
    state.am = state.aA ^ state.am; state.aN = state.ab & ~state.D;  state.aN = state.aN & state.L;
    state.ba = state.ab & ~state.T; state.bj = state.ba ^ state.bj;  state.bj = state.aj & state.bj;
    state.ba = state.ab & ~state.T; state.ba = state.aQ ^ state.ba;  state.bo = state.ba ^ state.bo;
    state.bj = state.bo ^ state.bj; state.bj = state.bj | state.h;   state.bo = state.aR ^ state.ab;
    state.bo = state.bo ^ state.L;  state.ba = state.ab & ~state.D;  state.ba = state.D ^ state.ba;
    state.ci = state.ba & ~state.L; state.ci = state.aA ^ state.ci; state.ba = state.L | state.ba;
    state.ba = state.ab ^ state.ba; state.ba = state.aj & state.ba;  state.ba = state.ci ^ state.ba;
    // c is updated here. bj, ba and bv all start as c AND NOT bT, and for bv the XOR with c turns
    // this into c AND bT. Example: c=1, bT=1 gives 0 in bj and ba and 1 in bv.
    state.bj = state.ba ^ state.bj; state.c = state.bj ^ state.c;   state.bj = state.c & ~state.bT;
    state.ba = state.c & ~state.bT; state.ci = state.cg & state.c;  state.ci = state.k | state.ci;
    state.bv = state.c & ~state.bT; state.bv = state.c ^ state.bv;  state.bi = state.aI & ~state.c;
    state.aX = state.c & ~state.ce; state.aX = state.aX & ~state.k; state.aZ = state.ab & ~state.D;
    state.aZ = state.bg ^ state.aZ; state.av = state.aZ ^ state.av;  state.av = state.aj & state.av;
    state.aZ = state.ab & state.bg; state.aZ = state.aA ^ state.aZ;  state.z = state.ab & state.T;
    state.aN = state.z ^ state.aN;  state.aN = state.aj & state.aN; state.aN = state.as ^ state.aN;
    state.aN = state.h | state.aN;  state.z = state.L | state.z;   state.z = state.am ^ state.z;
    state.av = state.z ^ state.av;  state.aR = state.ab & state.aR; state.aR = state.D ^ state.aR;
    state.ar = state.aR ^ state.ar; state.ar = state.aj & ~state.ar; state.bP = state.bP ^ state.ab;
    state.aR = state.ab & ~state.bg; state.aR = state.bN ^ state.aR; state.aR = state.L & ~state.aR;
    state.aR = state.aZ ^ state.aR; state.aJ = state.aR ^ state.aJ; state.aN = state.aJ ^ state.aN;
    state.e = state.aN ^ state.e;   state.aN = state.m & state.e;  state.aJ = state.e & state.A;
    state.aR = state.Y & state.aJ;  state.bh = state.aJ ^ state.bh; state.bN = state.e & ~state.A;
    // e AND NOT bN, where bN is e AND NOT A, reduces to e AND A, the same value as aJ above. r,
    // bM, bt and cc all get Y AND bN before they are changed separately. For Y=1, e=1, A=0 each of
    // them is 1 and z is 0.
    state.z = state.e & ~state.bN; state.am = state.Y & ~state.z;  state.as = state.Y & ~state.bN;
    state.r = state.Y & state.bN; state.bM = state.Y & state.bN;   state.bt = state.Y & state.bN;
    state.bt = state.A ^ state.bt; state.aR = state.bN ^ state.aR; state.cc = state.Y & state.bN;
    state.bN = state.Y & ~state.bN; state.bN = state.A ^ state.bN; state.s = state.Y & ~state.e;
    state.s = state.e ^ state.s;  state.bK = state.A ^ state.e; state.as = state.bK ^ state.as;
    state.bq = state.Y & ~state.bK;  state.bq = state.aJ ^ state.bq; state.aJ = state.Y & state.bK;
    state.aJ = state.z ^ state.aJ; state.z = state.A | state.e;   state.cc = state.z ^ state.cc;
    state.am = state.z ^ state.am; state.bL = state.Y & ~state.e; state.bL = state.bK ^ state.bL;
    state.aB = state.Y & ~state.e;  state.aB = state.z ^ state.aB; state.z = state.A & ~state.e;
    state.bR = state.Y & state.z;  state.bM = state.z ^ state.bM; state.bH = state.z | state.e;
    state.by = state.Y & state.bH; state.by = state.bK ^ state.by; state.bB = state.Y & state.bH;
    state.bB = state.A ^ state.bB; state.bY = state.ab & ~state.aQ; state.bY = state.aA ^ state.bY;
    state.bY = state.L | state.bY;  state.bY = state.aZ ^ state.bY;   state.ar = state.bY ^ state.ar;
    state.ar = state.ar & ~state.h; state.ar = state.av ^ state.ar; state.q = state.ar ^ state.q;
    // q was updated just above. G XOR (q AND NOT G) reduces to G OR q, so the next words hold the
    // OR, AND NOT, XOR and AND of q and G. Example: q=1, G=0 gives ar=1, av=1, bY=1 and aZ=0.
    state.ar = state.q & ~state.G; state.ar = state.G ^ state.ar; state.av = state.q & ~state.G;
    state.bY = state.G ^ state.q; state.aZ = state.q & state.G; state.aQ = state.ab & ~state.aQ;
    state.aQ = state.bg ^ state.aQ; state.az = state.aQ ^ state.az; state.aQ = state.aj & ~state.az;
    state.aQ = state.bo ^ state.aQ; state.az = state.aj & state.az; state.bo = state.T ^ state.ab;
    state.bo = state.bo & ~state.L; state.bo = state.bP ^ state.bo; state.az = state.bo ^ state.az;
    state.az = state.az & ~state.h; state.az = state.aQ ^ state.az; state.w = state.az ^ state.w;
    state.az = state.ai | state.w; state.W = state.az ^ state.W; state.aQ = state.az & ~state.ai;
    state.aQ = state.E | state.aQ; state.bo = state.w & state.ai; state.bP = state.E | state.bo;
    state.bP = state.az ^ state.bP; state.bg = state.E | state.bo; state.aA = state.ai & ~state.bo;
    state.bC = state.aA ^ state.E; state.aq = state.w ^ state.aq; state.aE = state.w ^ state.ai;
    state.aD = state.E | state.aE;  state.aD = state.bo ^ state.aD; state.aY = state.aE & ~state.E;
    state.aY = state.az ^ state.aY; state.az = state.w & ~state.ai; state.bg = state.az ^ state.bg;
    state.ae = state.az & ~state.E; state.ae = state.ai ^ state.ae; state.bp = state.az & ~state.E;
    state.az = state.az & ~state.E; state.az = state.aE ^ state.az; state.aK = state.bQ ^ state.aK;
    state.aK = state.C | state.aK;  state.aK = state.aC ^ state.aK;   state.aC = state.ag & ~state.aK;
    // X is updated here. The statements that follow use it only through OR or AND NOT, bringing
    // the new X into bI, au, bU, bO, aw and bZ, and a little later into n and bV.
    state.aC = state.bz ^ state.aC; state.X = state.aC ^ state.X;  state.bI = state.X | state.bI;
    state.bI = state.aV ^ state.bI; state.bI = state.bE | state.bI;   state.au = state.X | state.au;
    state.au = state.bx ^ state.au; state.bU = state.X | state.bU;  state.bU = state.ao ^ state.bU;
    state.bU = state.bU & ~state.bE; state.bO = state.bO & ~state.X; state.bO = state.aW ^ state.bO;
    state.aw = state.X | state.aw; state.aw = state.bc ^ state.aw; state.aw = state.bE | state.aw;
    state.aw = state.bO ^ state.aw; state.o = state.aw ^ state.o; state.aw = state.o | state.E;
    state.bO = state.b & ~state.o; state.bZ = state.X | state.bZ; state.bZ = state.ch ^ state.bZ;
    // a is updated here. bZ, ch, ao, bx and aV all get ac AND NOT a, and bc and aW get ac AND a,
    // each using the ac updated earlier in this call.
    state.bI = state.bZ ^ state.bI;  state.a = state.bI ^ state.a; state.bI = state.G & ~state.a;
    state.bI = state.i & ~state.bI; state.bZ = state.ac & ~state.a; state.ch = state.ac & ~state.a;
    state.bc = state.ac & state.a;  state.aW = state.ac & state.a;  state.aW = state.E & ~state.aW;
    state.ao = state.ac & ~state.a;  state.av = state.a & state.av;  state.bY = state.bY & ~state.a;
    state.bx = state.ac & ~state.a;  state.bx = state.bx & state.E; state.aV = state.ac & ~state.a;
    state.n = state.n & ~state.X;   state.n = state.bX ^ state.n;   state.n = state.bE | state.n;
    state.n = state.au ^ state.n;   state.K = state.n ^ state.K;   state.bV = state.bV & ~state.X;
    // bb is updated here and drives the words up to the ag step, together with ce, I, A, aI, aO,
    // bk, c and k. bb is also read in the first statement of the method, so the value stored here
    // is what the next call on the same state starts from, unless the state changes in between.
    state.bV = state.bw ^ state.bV; state.bU = state.bV ^ state.bU;  state.bb = state.bU ^ state.bb;
    state.bU = state.bb & state.ce; state.bU = state.bU & ~state.c;  state.bV = state.ce ^ state.bb;
    state.bV = state.c | state.bV;  state.bw = state.bb & state.I;  state.bw = state.H ^ state.bw;
    state.H = state.bw & ~state.c;  state.n = state.bb & state.bk;   state.n = state.c | state.n;
    state.au = state.bb & ~state.aO; state.au = state.aI ^ state.au;  state.bi = state.au ^ state.bi;
    state.bi = state.bi & ~state.k; state.bi = state.bU ^ state.bi; state.bU = state.bb & ~state.I;
    state.bU = state.aI ^ state.bU; state.n = state.bU ^ state.n;   state.bU = state.bb & state.I;
    state.bU = state.I ^ state.bU; state.bU = state.c | state.bU;    state.cg = state.bb & state.cg;
    state.bV = state.cg ^ state.bV; state.bV = state.bV | state.k;   state.cg = state.bb & state.I;
    state.cg = state.ce ^ state.cg; state.cg = state.cg & ~state.c;  state.cg = state.bw ^ state.cg;
    state.cg = state.cg & ~state.k; state.cg = state.n ^ state.cg;   state.n = state.c | state.bb;
    state.n = state.k & state.n;  state.bw = state.bb & ~state.aI; state.bw = state.I ^ state.bw;
    state.bX = state.c | state.bw;  state.aC = state.bb & ~state.I;  state.aC = state.c | state.aC;
    state.aC = state.bw ^ state.aC; state.aO = state.bb & ~state.aO; state.aO = state.ce ^ state.aO;
    state.bw = state.bb & state.ce; state.bw = state.A ^ state.bw;   state.bw = state.c | state.bw;
    state.bw = state.au ^ state.bw;  state.aX = state.bw ^ state.aX; state.bw = state.bb & ~state.A;
    state.bw = state.aI ^ state.bw;  state.bU = state.bw ^ state.bU;  state.n = state.bU ^ state.n;
    state.bU = state.k | state.bU;  state.bU = state.aC ^ state.bU;   state.H = state.bw ^ state.H;
    state.H = state.H | state.k;  state.H = state.aO ^ state.H;     state.aO = state.bb & ~state.ce;
    state.aO = state.I ^ state.aO;  state.aO = state.aO & ~state.c;  state.bV = state.aO ^ state.bV;
    state.bk = state.bb & state.bk; state.bk = state.ce ^ state.bk; state.bX = state.bk ^ state.bX;
    // ag is written here for the first time in this call, so every read of ag above used its entry
    // value. J is then updated and drives the remaining statements together with t, B, af, d and
    // R.
    state.ci = state.bX ^ state.ci; state.ag = state.aK & ~state.ag;  state.ag = state.bz ^ state.ag;
    state.J = state.ag ^ state.J;  state.cf = state.J | state.cf;   state.cf = state.bD ^ state.cf;
    state.cf = state.cf & state.R;  state.an = state.an & ~state.J;   state.an = state.be ^ state.an;
    state.ax = state.J | state.ax; state.ax = state.aT ^ state.ax;  state.aT = state.t & ~state.J;
    state.be = state.t & ~state.aT; state.bD = state.d | state.be;  state.ag = state.B | state.be;
    state.be = state.B | state.be; state.be = state.af & state.be;  state.bz = state.aT & ~state.B;
    state.bz = state.aT ^ state.bz; state.bz = state.af & state.bz;  state.cb = state.cb & ~state.J;
    // g is updated near the end, so every earlier mask with g, starting with the bJ chain near the
    // top, used its entry value.
    state.cb = state.bW ^ state.cb; state.cf = state.cb ^ state.cf;  state.g = state.cf ^ state.g;
    // (g OR bs) XOR bs reduces to g AND NOT bs, which cb and cf then both mask with ai. Example:
    // g=1, bs=0 gives 1, and with ai=1 both cb and cf are 1.
    state.cf = state.g | state.bs; state.cf = state.bs ^ state.cf;  state.cb = state.cf & state.ai;
    state.cf = state.cf & state.ai; state.bW = state.ai & ~state.g;  state.bW = state.aa & ~state.bW;
    state.aK = state.g | state.bs; state.bX = state.aK & ~state.ai; state.aK = state.ai | state.aK;
    state.bk = state.J ^ state.B;  state.bk = state.af & state.bk;   state.ce = state.J & ~state.B;
    state.ce = state.t ^ state.ce; state.ce = state.af & ~state.ce;   state.ce = state.t ^ state.ce;
    state.ce = state.d | state.ce;  state.ce = state.bz ^ state.ce;   state.ce = state.ce & ~state.l;
    state.bA = state.J | state.bA;  state.bA = state.ah ^ state.bA;   state.bA = state.R & ~state.bA;
    // bF is updated here and used only through AND NOT or OR against bV, aX, bi, H and bv. The
    // results from bV, aX and bi then feed N, T and bE.
    state.bA = state.an ^ state.bA; state.bF = state.bA ^ state.bF;   state.bV = state.bV & ~state.bF;
    state.bV = state.n ^ state.bV;  state.N = state.bV ^ state.N;   state.aX = state.aX & ~state.bF;
    // T changes here for the second time in this call, after its first update at the top. aX is
    // then reused for c AND NOT bF.
    state.aX = state.ci ^ state.aX; state.T = state.aX ^ state.T;   state.aX = state.c & ~state.bF;
    state.bi = state.bF | state.bi; state.bi = state.cg ^ state.bi;  state.bE = state.bi ^ state.bE;
    state.H = state.bF | state.H;   state.H = state.bU ^ state.H;   state.H = state.H ^ state.R;
    state.bv = state.bv & ~state.bF;  state.ay = state.J | state.ay;   state.ay = state.bd ^ state.ay;
    state.ay = state.ay & state.R;  state.bd = state.J ^ state.t;  state.cd = state.bd ^ state.cd;
    state.bU = state.cd ^ state.af; state.cd = state.af | state.cd;  state.bi = state.J & ~state.t;
    state.cg = state.bi ^ state.B;  state.cg = state.cg ^ state.af;   state.aP = state.bi ^ state.aP;
    state.be = state.aP ^ state.be; state.be = state.be & ~state.d;  state.ci = state.bi & ~state.B;
    state.bV = state.bi & ~state.B; state.bV = state.aT ^ state.bV; state.ag = state.bi ^ state.ag;
    // The last values written to be, ag, n, bk and bA are not read again before the method
    // returns, so they stay in the state. bk, for example, ends as (aT XOR (J AND NOT B) XOR (af
    // AND (J XOR B))) AND NOT d.
    state.n = state.af & ~state.ag; state.n = state.bV ^ state.n;   state.be = state.n ^ state.be;
    state.ag = state.af & state.ag; state.n = state.J & ~state.B;  state.n = state.aT ^ state.n;
    state.bk = state.n ^ state.bk;  state.bk = state.bk & ~state.d;   state.n = state.J & ~state.B;
    state.n = state.af & ~state.n;  state.bV = state.B | state.J;   state.bV = state.aT ^ state.bV;
    // bA ends as (aT XOR (B OR J)) OR af. bV is the only one of these final words that is read
    // once more, here.
    state.bA = state.bV | state.af;

}
}
