package mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

/**
 * Reply of envoyerMessage. On success, donnees carries the quota flag.
 */
public class EnvoyerMessageResponse extends AbstractMailResponse implements Serializable
{
    /**
     * Maps the raison field of a nok reply to a cause. Both technical codes lead to the same
     * error.
     */
    public static enum Reasons
    {
        // Raison génerique problème technique
        REASON_GENERIC_ERR_TECH("err_tech"),

        // Raison problème technique
        REASON_GMS_ERR_TECH("150001"),

        // Raison virus dans PJ
        REASON_VIRUS_IN_ATTACHMENT("150002"),

        // Raison PJ de taille invalide
        REASON_INVALID_ATTACHMENT_SIZE("150003"),

        // Raison format PJ invalide
        REASON_INVALID_ATTACHMENT_FORMAT("150004"),

        // Raison boite mail pleine
        REASON_MAILBOX_OVERQUOTA("150005"),

        // Raison pas de destinataire
        REASON_MISSING_DEST("150006");

        /**
         * Code as returned by the server, compared by exact string match.
         */
        private String value;

        /**
         * Constructor
         * 
         * @param value la valeur
         */
        private Reasons(String value)
        {
            this.value = value;
        }

        /**
         * Getter
         * 
         * @return la valeur
         */
        public String getCode()
        {
            return value;
        }

        /**
         * Recherche un élément de cet enum depuis son code de retour
         * 
         * @param codeReturn le code de retour
         * @return L'élement de l'énum correspondant au codeReturn, ou null si aucun ne correspond.
         */
        public static Reasons getCodeFromReturn(String codeReturn)
        {
            // Linear search over the seven values. An unknown or null code yields null.
            for (Reasons r : values())
            {
                if (r.getCode().equals(codeReturn))
                {
                    return r;
                }
            }
            return null;
        }

    }

    private OdtReponseEnvoyerMessageEntity donnees;

    public OdtReponseEnvoyerMessageEntity getDonnees()
    {
        return donnees;
    }

    public void setDonnees(OdtReponseEnvoyerMessageEntity donnees)
    {
        this.donnees = donnees;
    }
}
