package mobi.ixrito.mobile.lappli.security.random;

/**
 * Définit un objet qui permet de générer des clés.
 * 
 */
public interface KeyGenerator {

    /**
     * Retourne une clé composée d'octets choisis de façon aléatoire.
     * 
     * @param byteLength
     *            La longueur (en octets) de la clé.
     * @return La clé de la taille demandée.
     */
    byte[] generateKey(int byteLength);
}
