package mobi.ixrito.mobile.lappli.services.sasmobile.mail.desabonermessagescommerciaux;

/**
 * hold data of desabonnerMessagesCommerciauxResponse
 */
public class OdtReponseDesabonnerMessagesCommerciaux {

}
