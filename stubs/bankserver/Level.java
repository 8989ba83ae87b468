package bankserver;

/**
 * Authentication level of a session, as the app asks for it (niv_authent) and as the server
 * requires it (the cible of a chgtnivauth block).
 */
public enum Level {
    ANONYME(0),
    CONFIANCE(200),
    AUTHENTIFIE(300);

    private final int mCible;

    Level(int cible) {
        mCible = cible;
    }

    public int cible() {
        return mCible;
    }

    /** The level that a cible asks for: the highest one not above it. */
    public static Level ofCible(int cible) {
        Level level = ANONYME;
        for (Level candidate : values())
            if (candidate.mCible <= cible)
                level = candidate;
        return level;
    }
}
